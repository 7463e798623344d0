/*
 * Holds the sign-in form state for data binding. Each text change stores the input in fields,
 * validates it, sets an error string resource id (or null when valid) and notifies the bound
 * views. The form is valid only when the last email check and the last password check both passed.
 * Only then does performSignIn hand fields to observers through signInFields.
 */
package co.tallato.authentication.signin.binding

import android.text.TextUtils
import android.util.Patterns
import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import co.tallato.BR
import co.tallato.tgt.R

class SignInBindingAdapter : BaseObservable() {
	val fields = SignInFields()
	private val errors = SignInErrorFields()
	val signInFields = MutableLiveData<SignInFields>()

	val emailError
		get() = errors.email
	val passwordError
		get() = errors.password
	/**
	 * Views stay dimmed to 0.3 opacity until both inputs pass, then show at full opacity.
	 */
	val alphaValue: Float
		get() = if(isValid) 1F else 0.3F

	private var emailValid = false
	private var passwordValid = false
	val isValid
		get() = emailValid && passwordValid

	fun onEmailTextChanged(email: CharSequence?) {
		isEmailValid(email.toString())
	}

	fun onPasswordTextChanged(password: CharSequence?) {
		isPasswordValid(password.toString())
	}

	fun isEmailValid(email: String?): Boolean {
		return if (email != null) {
			fields.email = email
			notifyPropertyChanged(BR.valid)
			notifyPropertyChanged(BR.alphaValue)
			val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
			if(isValid) {
				errors.email = null
				notifyPropertyChanged(BR.emailError)
				emailValid = true
			} else {
				errors.email = R.string.sign_in_invalid_email
				notifyPropertyChanged(BR.emailError)
				emailValid = false
			}
			return isValid
		} else {
			false
		}
	}

	fun isPasswordValid(password: String?): Boolean {
		return if (password != null) {
			fields.password = password
			notifyPropertyChanged(BR.valid)
			notifyPropertyChanged(BR.alphaValue)
			val isValid = !TextUtils.isEmpty(password)
			if(isValid) {
				errors.password = null
				notifyPropertyChanged(BR.passwordError)
				passwordValid = true
			} else {
				errors.password = R.string.sign_in_password_cannot_be_empty
				notifyPropertyChanged(BR.passwordError)
				passwordValid = false
			}
			return isValid
		} else {
			false
		}
	}

	fun performSignIn() {
		if(isValid) {
			// The same fields object is posted on every call, so observers see its current
			// contents.
			signInFields.value = fields
		}
	}

}
