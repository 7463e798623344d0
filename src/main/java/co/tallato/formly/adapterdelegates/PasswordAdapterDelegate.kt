/*
 * Renders password fields. The validator decides which Formly items are claimed, a password layout
 * is inflated, and a view holder built on InputViewHolder supplies that layout's widgets by id.
 * Binding runs the base logic first, then turns on the visibility toggle. An equality mismatch is
 * reported through the text-input layout's error.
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
* Adapter delegate used to render Password inputs.
*/
class PasswordAdapterDelegate(confHelper: ConfHelper, private val textChangesSub: PublishSubject<Pair<Formly, String>>, private val formlyDelegatesValidator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {

    override fun isFormlyForType(item: Formly?, position: Int, items: List<Formly>): Boolean {
        return formlyDelegatesValidator.passwordAdapterDelegate(item)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder {
        val view = layoutInflater.inflate(R.layout.formly_password_item, parent, false)
        return PasswordViewHolder(view, textChangesSub, confHelper)
    }

    /**
     * The three widget accessors look their view up by id on each call rather than caching it, so
     * the base class always gets the widgets of the currently inflated layout.
     */
    inner class PasswordViewHolder(private val view: View, textChangesSub: PublishSubject<Pair<Formly, String>>, confHelper: ConfHelper) : InputViewHolder(view, textChangesSub, confHelper) {

        override fun editText(): EditText = view.findViewById<TextInputEditText>(id.formlyPasswordEditText)

        override fun textInputLayout(): TextInputLayout = view.findViewById(id.formlyPasswordTextInput)

        override fun textView(): TextView = view.findViewById(id.formlyPasswordTextView)

        override fun onBind(item: Formly?, forms: List<Formly>) {
            super.onBind(item, forms)
            // The toggle's content description joins a localized prefix with the layout's current
            // hint, giving "<prefix> <hint>". A null hint would appear as the literal text "null"
            // through the string template.
            view.findViewById<TextInputLayout>(id.formlyPasswordTextInput).
                    run {
                        isPasswordVisibilityToggleEnabled = true
                        passwordVisibilityToggleContentDescription = "${this.context.getString(R.string.sign_up_show_voonly)} ${this.hint}"
                    }
        }

        override fun equalityError() {
            // The equality message is only set while error display is off. An error that is
            // already showing is left in place rather than replaced.
            if (!view.findViewById<TextInputLayout>(id.formlyPasswordTextInput).isErrorEnabled) {
                view.findViewById<TextInputLayout>(id
                        .formlyPasswordTextInput).error = view.findViewById<TextInputLayout>(id.formlyPasswordTextInput).resources.getString(R.string.sign_in_password_equality_error)
            }
        }
    }
}
