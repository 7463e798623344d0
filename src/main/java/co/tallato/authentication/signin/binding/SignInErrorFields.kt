/*
 * Holds string resource ids for form errors; null means the field passed.
 */
package co.tallato.authentication.signin.binding

data class SignInErrorFields(
	var email: Int? = null,
	var password: Int? = null
)
