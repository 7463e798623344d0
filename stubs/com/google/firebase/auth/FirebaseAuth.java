/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
 * Only what the app's Apple sign-in calls. The sign-in with a provider answers for the account the
 * person gave the device (standInEmail), else as when the person closes the sign-in page. See the
 * README's "Stand-ins".
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The account the person gave the device (the start command's `account` action); null: none. */
    public static String standInEmail;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The provider's sign-in page: with no account given the person closes it (the web operation is
     * cancelled); else the result for that account, with a new ID token from the provider.
     */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        final String email = standInEmail;
        if (email == null) {
            return Tasks.forException(new FirebaseAuthWebException("ERROR_WEB_CONTEXT_CANCELED",
                    "The web operation was canceled by the user."));
        }
        final String idToken = provider.getProviderId() + "-" + UUID.randomUUID();
        final UserInfo noName = () -> null;
        final FirebaseUser user = new FirebaseUser() {
            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public List<? extends UserInfo> getProviderData() {
                // Firebase's own entry, then the provider's (which gives no name after the first sign-in)
                return Arrays.asList(noName, noName);
            }
        };
        final OAuthCredential credential = new OAuthCredential() {
            @Override
            public String getIdToken() {
                return idToken;
            }
        };
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        });
    }

    public void signOut() {
    }
}
