/*
 * Signs in with Facebook by starting a login that asks for the email permission. Once a token
 * arrives, it queries the Graph me endpoint for the email and reports it together with the token.
 * Results reach the registered callback only after the host forwards its activity result into
 * activityResult, which feeds callbackManager. Sign-out deletes the app's granted permissions and
 * logs out once that request answers.
 */
package co.tallato.authentication.signin.socialsignin

import android.content.Intent
import android.os.Bundle
import co.tallato.widgets.util.isOnline
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

class FacebookSignIn(private val signInType: String) : SocialSignIn {

	private var loginManager: LoginManager? = LoginManager.getInstance()
	private var callbackManager: CallbackManager? = CallbackManager.Factory.create()

	override fun signIn(config: SocialSignInConfig?) {
		if(config != null && config.activity != null && config.activity?.context != null && config.activity?.context!!.isOnline()) {
			val permissionList = listOf("email")
			loginManager?.logInWithReadPermissions(config.activity, permissionList)
			loginManager?.registerCallback(
				callbackManager,
				object : FacebookCallback<LoginResult> {
					override fun onSuccess(result: LoginResult?) {
						// A null result produces no callback at all.
						if (result != null) {
							val token = result.accessToken
							callGraphAPI(token, config)
						}
					}

					override fun onCancel() {
						config.callback?.onSignInCancelled()
					}

					override fun onError(error: FacebookException?) {
						// After an authorization error, any current token is cleared by logging
						// out before the error is reported.
						if (error is FacebookAuthorizationException) {
							if (AccessToken.getCurrentAccessToken() != null) {
								LoginManager.getInstance().logOut()
							}
						}
						config.callback?.onSignInError(null, error?.localizedMessage, signInType)
					}
				}
			)
		} else {
			config?.callback?.onSignInError(null, null, signInType)
		}
	}

	override fun signOut() {
		val delPermission = GraphRequest(
			AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
			GraphRequest.Callback {
				// Logout waits for the permission delete response, whether or not it succeeded.
				LoginManager.getInstance().logOut()
			})
		delPermission.executeAsync()
	}

	override fun activityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?,
		config: SocialSignInConfig?
	) {
		callbackManager?.onActivityResult(requestCode, resultCode, data)
	}

	private fun callGraphAPI(token: AccessToken, config: SocialSignInConfig?) {
		val request = GraphRequest.newMeRequest(token) { object_: JSONObject?, response: GraphResponse? ->
			val json = response?.jsonObject
			// Email is null when the user withheld it or the request failed; success is still
			// reported with the token.
			val email = if (json != null && json.has("email"))
				json.getString("email") else null

			config?.callback?.onSignInSuccess(token.token, email, null, signInType)
		}

		val parameters = Bundle()
		// Only the email field is requested from the me endpoint.
		parameters.putString("fields", "email")
		request.parameters = parameters
		request.executeAsync()
	}
}
