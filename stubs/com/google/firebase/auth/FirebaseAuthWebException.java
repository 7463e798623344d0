/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
 * Only what the app's Apple sign-in calls; it never signs anyone in by itself: the sign-in with a
 * provider fails with ERROR_OPERATION_NOT_ALLOWED. See the README's "Stand-ins".
 */
package com.google.firebase.auth;

public class FirebaseAuthWebException extends Exception {
    private final String errorCode;

    public FirebaseAuthWebException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
