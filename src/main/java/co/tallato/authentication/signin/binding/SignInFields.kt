/*
 * Holds the entered email and password, both null until validation stores input.
 */
package co.tallato.authentication.signin.binding

data class SignInFields(
	var email: String? = null,
	var password: String? = null
)
