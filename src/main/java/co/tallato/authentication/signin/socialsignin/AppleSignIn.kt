/*
 * Signs in with Apple through Firebase's provider web flow, built with the device locale and the
 * name and email scopes. A success becomes a callback carrying the ID token, email and first name.
 * A web-context cancel becomes onSignInCancelled. Any other failure, including a missing fragment
 * or no network, becomes onSignInError. No activity result is handled, since Firebase drives the
 * flow itself.
 */
package co.tallato.authentication.signin.socialsignin

import android.content.Intent
import co.tallato.widgets.util.isOnline
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthWebException
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider

class AppleSignIn(private val signInType: String) : SocialSignIn {
    override fun signIn(config: SocialSignInConfig?) {
        if(config != null && config.activity != null && config.activity?.context != null && config.activity?.context!!.isOnline()) {
            val firebaseAuth = FirebaseAuth.getInstance()
            // The locale tag is sent with underscores, so en-US becomes en_US.
            val provider = config.activity?.resources?.configuration?.locale?.toLanguageTag()?.replace("-", "_")?.let {
                OAuthProvider.newBuilder("apple.com").setScopes(mutableListOf("name", "email"))
                    .addCustomParameter("locale", it)
                    .build()
            } as OAuthProvider

            config.activity?.activity?.let { activity ->
                firebaseAuth.startActivityForSignInWithProvider(activity, provider)
                    .addOnSuccessListener {
                        handleAppleSignInSuccess(it, config)
                    }
                    .addOnFailureListener {
                        // A failure with the web-context-canceled code counts as the user backing
                        // out, not as an error.
                        if(it is FirebaseAuthWebException && it.errorCode == "ERROR_WEB_CONTEXT_CANCELED") {
                            config.callback?.onSignInCancelled()
                        } else {
                            config.callback?.onSignInError(null, it.localizedMessage, signInType)
                        }
                    }
            }
        } else {
            config?.callback?.onSignInError(null, null, signInType)
        }
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    override fun activityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        config: SocialSignInConfig?
    ) {
    }

    private fun handleAppleSignInSuccess(authResult: AuthResult?, config: SocialSignInConfig?) {
        val user = authResult?.user
        // First name and token stay empty strings when the result lacks them.
        var firstName: String? = ""
        val email = user?.email
        var token: String? = ""

        // The display name is read from the second provider entry, so it is taken only when there
        // are at least two entries.
        if(user?.providerData != null && user.providerData?.size!! > 1) {
            firstName = user.providerData[1].displayName
        }

        if(authResult != null && authResult.credential != null && authResult.credential is OAuthCredential) {
            token = (authResult.credential as OAuthCredential).idToken
        }

        config?.callback?.onSignInSuccess(token, email, firstName, signInType)
    }

}
