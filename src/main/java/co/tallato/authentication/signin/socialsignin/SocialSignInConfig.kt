/*
 * Bundles the fragment that hosts a social sign-in with the callbacks notified of its outcome.
 */
package co.tallato.authentication.signin.socialsignin

import androidx.fragment.app.Fragment

data class SocialSignInConfig(
	var activity: Fragment? = null,
	var callback: SocialSignInCallbacks? = null
)
