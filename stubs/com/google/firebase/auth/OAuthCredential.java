/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
 * Only what the app's Apple sign-in calls. The sign-in with a provider answers for the account the
 * person gave the device (standInEmail), else as when the person closes the sign-in page. See the
 * README's "Stand-ins".
 */
package com.google.firebase.auth;

public abstract class OAuthCredential extends AuthCredential {
    public abstract String getIdToken();
}
