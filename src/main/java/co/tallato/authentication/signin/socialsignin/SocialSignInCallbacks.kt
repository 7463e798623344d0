package co.tallato.authentication.signin.socialsignin

/**
 * The provider's answer: a token to exchange with the accounts server, an error, or a cancel.
 */
interface SocialSignInCallbacks {
    fun onSignInSuccess(token: String?, email: String?, firstName: String?, signInType: String)
    fun onSignInError(errorCode: String?, errorMessage: String?, signInType: String)
    fun onSignInCancelled()
}
