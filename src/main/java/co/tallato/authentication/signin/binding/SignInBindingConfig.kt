/*
 * Carries sign-in screen settings: app icon visibility and optional social sign-in names.
 */
package co.tallato.authentication.signin.binding

data class SignInBindingConfig(
	val isAppIconVisible: Boolean,
	val socialSignInList: List<String>?
)
