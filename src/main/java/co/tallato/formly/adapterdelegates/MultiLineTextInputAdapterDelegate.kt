/*
 * Shows multi-line text fields. The class extends EditTextAdapterDelegate but overrides both the
 * match and the row creation. It therefore matches through validator.multiLineTextAdapter and
 * inflates formly_multi_line_text_input. Its holder derives from InputViewHolder directly, not
 * from EditTextViewHolder, and points the base at messageEditText, messageTextInputLayout and
 * messageTextView.
 */
package co.tallato.formly.adapterdelegates

import android.text.InputFilter
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.formly_multi_line_text_input.view.*
import rx.subjects.PublishSubject

class MultiLineTextInputAdapterDelegate(
        private var helper: ConfHelper,
        private val textChanges: PublishSubject<Pair<Formly, String>>,
        private val validator: FormlyDelegatesValidator
) : EditTextAdapterDelegate(helper, textChanges, validator) {

    /**
     * Replacing the parent's check means plain input entries are not claimed by this delegate;
     * only the multi-line template type is.
     */
    override fun isFormlyForType(formly: Formly?, position: Int, forms: List<Formly>): Boolean {
        return validator.multiLineTextAdapter(formly)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater,
                                          parent: ViewGroup): FormlyViewHolder {
        // The row view is not attached here; the RecyclerView adds it.
        return MultiLineTextViewHolder(layoutInflater
                .inflate(R.layout.formly_multi_line_text_input, parent, false),
                textChanges,
                helper)
    }

    class MultiLineTextViewHolder(
            itemView: View,
            textChanges: PublishSubject<Pair<Formly, String>>,
            confHelper: ConfHelper
    ) : InputViewHolder(itemView,
            textChanges, confHelper) {
        override fun editText(): EditText {
            return itemView.messageEditText
        }

        override fun equalityError() {

        }

        /**
         * Replaces the whole filter array of the message field rather than adding to it.
         */
        fun restrictEmojiInput(filterList: Array<InputFilter>?) {
            itemView.messageEditText.filters = filterList
        }

        override fun textInputLayout(): TextInputLayout {
            return itemView.messageTextInputLayout
        }

        override fun textView(): TextView? {
            return itemView.messageTextView
        }

    }
}
