/*
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid, the push token), which no registry here
 * serves. Without a configured Firebase app the library's getInstance() throws; here there is no
 * push service at all, so it always throws, and the app's start goes on with an empty push token as
 * its own code provides. See the README's "Stand-ins".
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        throw new IllegalStateException("No push service (Firebase) in this build");
    }

    public String getToken() {
        return null;
    }
}
