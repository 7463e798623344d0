package co.tallato.helpers

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.TemplateOptions
import co.tallato.tgt.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks a form field's text by its template options (required, minimum and maximum length,
 * pattern, e-mail address) and shows the first failure as the field's error. validate() shows the
 * result; once an error shows, typing checks again, so it goes as soon as the text is right.
 */
class FormValidator(private val formly: Formly, private val textInputLayout: TextInputLayout) : TextWatcher {

    val isValid: Boolean
        get() = errorFor(textInputLayout.editText?.text?.toString() ?: "") == null

    fun validate() {
        val error = errorFor(textInputLayout.editText?.text?.toString() ?: "")
        textInputLayout.error = error
        textInputLayout.isErrorEnabled = error != null
    }

    private fun errorFor(text: String): String? {
        val options = formly.templateOptions
        val context = textInputLayout.context
        if (text.isEmpty()) {
            return if (options.required == true) context.getString(R.string.formly_error_required) else null
        }
        options.minLength?.let { if (text.length < it) return context.getString(R.string.formly_error_min_length, it) }
        options.maxLength?.let { if (text.length > it) return context.getString(R.string.formly_error_max_length, it) }
        if (TemplateOptions.TEMPLATE_TYPE_EMAIL.equals(options.type, true) && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return context.getString(R.string.formly_error_email)
        }
        options.pattern?.let { if (it.isNotEmpty() && !Regex(it).matches(text)) return context.getString(R.string.formly_error_pattern) }
        return null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (textInputLayout.error != null) validate()
    }
}
