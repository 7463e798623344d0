/*
 * Decides which kind of form field a Formly entry is, and removes entries that no kind covers.
 * Each predicate compares formly.type, and for input kinds also templateOptions.type, ignoring
 * case. A null entry or null field makes the comparison false, since a null string equals only
 * null. Delegates call single predicates from isFormlyForType. filterValidFormly runs all of them
 * over a mutable list in place.
 */
package co.tallato.formly.adapterdelegates

import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.TemplateOptions
import javax.inject.Inject
import timber.log.Timber

class FormlyDelegatesValidator @Inject constructor() {

    private fun canProvideFormly(formly: Formly): Boolean {
        // The checks short-circuit, so an entry is kept as soon as one predicate matches. An entry
        // matching several kinds, such as an input with the phone template, is still kept once.
        val isValid = buttonAdapterDelegate(formly)
                || checkBoxAdapterDelegate(formly)
                || datePickerAdapterDelegate(formly)
                || editTextAdapterDelegate(formly)
                || passwordAdapterDelegate(formly)
                || emailAdapterDelegate(formly)
                || phoneAdapterDelegate(formly)
                || spinner(formly)
                || numericInputAdapterDelegate(formly)
                || switchAdapterDelegate(formly)
                || textAdapter(formly)
                || multiLineTextAdapter(formly)
                || multiSpinner(formly)
        if (!isValid) {
            // The entry is logged through toString before it is dropped.
            Timber.e("Invalid formly : %s", formly.toString())
        }
        return isValid
    }

    fun buttonAdapterDelegate(formly: Formly?): Boolean {
        return formly?.type.equals("button", true)
    }

    fun emailAdapterDelegate(formly: Formly?): Boolean {
        // Only type "input" qualifies here. An entry with type "maskedInput" and the email
        // template matches no predicate, so filterValidFormly removes it.
        return formly?.type.equals("input", true)
                && formly?.templateOptions?.type.equals(TemplateOptions.TEMPLATE_TYPE_EMAIL, true)
    }

    fun checkBoxAdapterDelegate(formly: Formly?): Boolean {
        return formly?.type.equals("checkbox", true)
    }

    fun datePickerAdapterDelegate(formly: Formly?): Boolean {
        return formly?.type.equals("datepicker", true)
    }

    fun editTextAdapterDelegate(formly: Formly?): Boolean {
        // Example: type "MaskedInput" with the input template type gives true, because case is
        // ignored. Type "input" with the password template gives false.
        return (formly?.type.equals("input", true) || formly?.type.equals("maskedInput", true))
                && formly?.templateOptions?.type.equals(TemplateOptions.TEMPLATE_TYPE_INPUT, true)
    }

    fun filterValidFormly(forms: MutableList<Formly>) {
        // Removing through the iterator keeps the traversal valid while the list shrinks; remove()
        // here resolves to the iterator's remove. Removing from the list directly inside the loop
        // would throw ConcurrentModificationException.
        with(forms.iterator()) {
            forEach {
                if (!canProvideFormly(it)) remove()
            }
        }
    }

    fun numericInputAdapterDelegate(formly: Formly?): Boolean {
        return (formly?.type.equals("input", true) || formly?.type.equals("maskedInput", true))
                && formly?.templateOptions?.type.equals(TemplateOptions.TEMPLATE_TYPE_NUMERIC_INPUT, true)
    }

    fun passwordAdapterDelegate(formly: Formly?): Boolean {
        return formly?.type.equals("input", true)
                && formly?.templateOptions?.type.equals(TemplateOptions.TEMPLATE_TYPE_PASSWORD, true)
    }

    fun phoneAdapterDelegate(formly: Formly?): Boolean {
        // Like the numeric check, this accepts masked inputs; the email, password and multi-line
        // checks do not.
        return (formly?.type.equals("input", true) || formly?.type.equals("maskedInput", true))
                && formly?.templateOptions?.type.equals(TemplateOptions.TEMPLATE_TYPE_PHONE, true)
    }

    fun spinner(formly: Formly?): Boolean {
        return formly?.type.equals("select", true)
    }

    fun switchAdapterDelegate(formly: Formly?): Boolean {
        return formly?.type.equals("switch", true)
    }

    fun textAdapter(formly: Formly?): Boolean {
        return formly?.type.equals("text", true)
    }

    fun multiLineTextAdapter(formly: Formly?): Boolean {
        // Multi-line text is recognised only for type "input".
        return formly?.type.equals("input", true)
                && formly?.templateOptions?.type.equals(TemplateOptions.TEMPLATE_TYPE_MULTI_LINE_TEXT, true)
    }

    fun multiSpinner(formly: Formly?): Boolean {
        // Multi-select is a separate type string from "select", so the two predicates never both
        // match.
        return formly?.type.equals("multi_select", true)
    }
}
