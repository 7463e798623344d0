/*
 * Renders phone-number fields in the same shape as the other input delegates. The validator
 * decides which Formly items belong here, a phone layout is inflated, and the view holder hands
 * InputViewHolder the phone widgets by id.
 */
package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import co.tallato.R.id
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import rx.subjects.PublishSubject

/**
* Adapter delegate used to render Phone inputs.
*/
class PhoneAdapterDelegate(confHelper: ConfHelper, private val textChangesSub: PublishSubject<Pair<Formly, String>>,
                           private val formlyDelegatesValidator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {

    override fun isFormlyForType(item: Formly?, position: Int, items: List<Formly>): Boolean {
        return formlyDelegatesValidator.phoneAdapterDelegate(item)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder {
        val view = layoutInflater.inflate(R.layout.formly_phone_item, parent, false)
        return PhoneViewHolder(view, textChangesSub, confHelper)
    }

    inner class PhoneViewHolder(private val view: View, textChanges: PublishSubject<Pair<Formly, String>>, confHelper: ConfHelper)
        : InputViewHolder(view, textChanges, confHelper) {

        /**
         * Each accessor looks its widget up by id on every call. The edit text is fetched as a
         * TextInputEditText but exposed as a plain EditText.
         */
        override fun editText(): EditText = view.findViewById<TextInputEditText>(id.formlyPhoneEditText)

        override fun textInputLayout(): TextInputLayout = view.findViewById(id.formlyPhoneTextInput)

        override fun textView(): TextView = view.findViewById(id.formlyPhoneTextView)

        /**
         * Left empty, so an equality check on a phone field shows no error from this holder.
         */
        override fun equalityError() {}
    }
}
