/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
 * Only what the app's Apple sign-in calls; it never signs anyone in by itself: the sign-in with a
 * provider fails with ERROR_OPERATION_NOT_ALLOWED. See the README's "Stand-ins".
 */
package com.google.firebase.auth;

public abstract class OAuthCredential extends AuthCredential {
    public abstract String getIdToken();
}
