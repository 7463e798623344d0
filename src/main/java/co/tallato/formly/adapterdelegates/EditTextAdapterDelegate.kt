/*
 * Shows single-line text fields in the form list. The delegate claims a Formly entry when the
 * validator's editTextAdapterDelegate check passes, then inflates formly_input_item into a holder.
 * The holder gets the shared PublishSubject of (Formly, text) pairs and the ConfHelper, and passes
 * both to its InputViewHolder base. The holder itself only points the base at the layout's edit
 * text, text input layout and label. Both classes are open, and MultiLineTextInputAdapterDelegate
 * extends this delegate.
 */
package co.tallato.formly.adapterdelegates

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
import kotlinx.android.synthetic.main.formly_input_item.view.*
import rx.subjects.PublishSubject

open class EditTextAdapterDelegate(confHelper: ConfHelper,
                                   private val textChanges: PublishSubject<Pair<Formly, String>>,
                                   private val validator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {
    /**
     * The match depends only on the entry; position and forms are unused. The type must be "input"
     * or "maskedInput" and the template type the input constant, ignoring case.
     */
    override fun isFormlyForType(formly: Formly?, position: Int, forms: List<Formly>): Boolean {
        return validator.editTextAdapterDelegate(formly)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater,
                                          parent: ViewGroup): FormlyViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return EditTextViewHolder(layoutInflater
                .inflate(R.layout.formly_input_item, parent, false),
                textChanges,
                confHelper
        )
    }

    open class EditTextViewHolder(private val rootView: View,
                                  textChanges: PublishSubject<Pair<Formly, String>>,
                                  confHelper: ConfHelper
    ) : InputViewHolder(rootView, textChanges, confHelper) {

        /**
         * The nullable return types let the base handle a layout that lacks one of these views.
         */
        override fun editText(): EditText? {
            return rootView.formlyInputEditText
        }

        override fun equalityError() {

        }

        override fun textInputLayout(): TextInputLayout? {
            return rootView.formlyInputTextInput
        }

        override fun textView(): TextView? {
            return rootView.formlyInputTextView
        }
    }
}
