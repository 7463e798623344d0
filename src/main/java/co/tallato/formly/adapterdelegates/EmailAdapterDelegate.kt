/*
 * Shows email fields. The delegate matches entries whose type is "input" and whose template type
 * is the email constant, inflates formly_email_item, and hands the text-change subject and
 * ConfHelper to InputViewHolder. On top of the base, the holder adds three things: a mismatch
 * message on the email layout, an optional suggestion dropdown attached on each bind, and a way to
 * replace the field's input filters.
 */
package co.tallato.formly.adapterdelegates

import android.text.InputFilter
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.formly_email_item.view.*
import rx.subjects.PublishSubject

class EmailAdapterDelegate(confHelper: ConfHelper,
                           private val textChanges: PublishSubject<Pair<Formly, String>>,
                           private val validator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {
    override fun isFormlyForType(formly: Formly?, position: Int, forms: List<Formly>): Boolean {
        return validator.emailAdapterDelegate(formly)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater,
                                          parent: ViewGroup): FormlyViewHolder {
        return EmailViewHolder(layoutInflater
                .inflate(R.layout.formly_email_item, parent, false),
                textChanges,
                confHelper
        )
    }

    class EmailViewHolder(private val rootView: View,
                          textChanges: PublishSubject<Pair<Formly, String>>,
                          confHelper: ConfHelper
    ) : InputViewHolder(rootView, textChanges, confHelper) {

        /**
         * Starts empty. onBind attaches a dropdown only once this holds entries.
         */
        private val suggestions: MutableList<String> = mutableListOf()

        override fun editText(): EditText {
            return rootView.tv_email
        }

        override fun equalityError() {
            // The message is set only while error display is off. An error already shown,
            // including an earlier equality message, is therefore not overwritten.
            if (!rootView.tl_email.isErrorEnabled) {
                rootView.tl_email.error = rootView.tl_email.resources.getString(R.string.sign_in_email_equality_error)
            }
        }

        override fun onBind(formly: Formly?, forms: List<Formly>) {
            // The base binding runs first, so the suggestion adapter is set on a field that
            // already holds the bound entry's state.
            super.onBind(formly, forms)
            if (suggestions.isNotEmpty()) {
                // A new adapter with one-line dropdown rows is built on every bind from the
                // current suggestions. Calling setAdapter means tv_email is an auto-complete text
                // view.
                val adapter: ArrayAdapter<String> = ArrayAdapter(rootView.tv_email.context, R.layout.simple_dropdown_item_1line, suggestions)
                rootView.tv_email?.setAdapter(adapter)
            }
        }

        /**
         * Replaces the whole filter array rather than adding to it, so any filters set earlier on
         * tv_email are dropped.
         */
        fun restrictEmojiInput(filterList: Array<InputFilter>?) {
            rootView.tv_email.filters = filterList
        }

        override fun textInputLayout(): TextInputLayout {
            return rootView.tl_email
        }

        override fun textView(): TextView? {
            return rootView.textView
        }
    }
}
