/*
 * Signs in with Google by building options that request an ID token for the server client id and
 * the email, then launching the sign-in intent from the fragment. The result comes back through
 * activityResult, where it is matched by requestCode. It then resolves into a success with the ID
 * token and email, a cancel, or an error carrying the status code.
 */
package co.tallato.authentication.signin.socialsignin

import android.content.Intent
import co.tallato.tgt.R
import co.tallato.widgets.util.isOnline
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignIn(private val signInType: String) : SocialSignIn {
	/**
	 * The fragment's result must arrive with this same code, or activityResult ignores it.
	 */
	private val requestCode = 9001
	private var signInOptions: GoogleSignInOptions? = null
	private var signInClient: GoogleSignInClient? = null

	override fun signIn(config: SocialSignInConfig?) {
		if(config != null && config.activity != null && config.activity?.context != null && config.activity?.context!!.isOnline()) {
			signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(config.activity!!.getString(R.string.server_client_id))
				.requestEmail()
				.build()
			signInClient = config.activity?.activity?.let {
				com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(it, signInOptions!!)
			}
			config.activity?.startActivityForResult(signInClient?.signInIntent, requestCode)
		} else {
			config?.callback?.onSignInError(null, null, signInType)
		}
	}

	override fun signOut() {
		// Revokes access for the client made in the last signIn; before any signIn this does
		// nothing.
		signInClient?.revokeAccess()
	}

	override fun activityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?,
		config: SocialSignInConfig?
	) {
		if(requestCode == this.requestCode) {
			val task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data)
			handleSignInResult(task, config)
		}
	}

	private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>, config: SocialSignInConfig?) {
		try {
			val account = completedTask.getResult(ApiException::class.java)
			config?.callback?.onSignInSuccess(account?.idToken, account?.email, null, signInType)
		} catch (e: ApiException) {
			if (e.statusCode == 12501) {
				//Sign in Cancelled
				config?.callback?.onSignInCancelled()
			} else {
				// The status code is passed as text, so status 10 arrives as "10".
				config?.callback?.onSignInError(
					e.statusCode.toString(),
					e.message,
					signInType
				)
			}
		}
	}
}
