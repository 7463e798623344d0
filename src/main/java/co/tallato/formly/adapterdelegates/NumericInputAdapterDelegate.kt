/*
 * Renders numeric form fields by reusing the edit-text delegate's behaviour and changing only the
 * inflated layout. The validator decides which Formly items this delegate claims. The view holder
 * receives the same text-change subject the caller supplied, so numeric fields share that channel
 * with the other text inputs.
 */
package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import rx.subjects.PublishSubject

/**
* Adapter delegate used to render Numeric inputs.
*/
class NumericInputAdapterDelegate(
        private var helper: ConfHelper,
        private val textChanges: PublishSubject<Pair<Formly, String>>,
        private val formlyDelegatesValidator: FormlyDelegatesValidator
) : EditTextAdapterDelegate(helper, textChanges, formlyDelegatesValidator) {

    override fun isFormlyForType(item: Formly?, position: Int, items: List<Formly>): Boolean {
        return formlyDelegatesValidator.numericInputAdapterDelegate(item)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder {
        val view = layoutInflater.inflate(R.layout.formly_numeric_input_item, parent, false)
        // The holder adds nothing of its own: binding and text handling come from
        // EditTextViewHolder, and only the numeric layout differs.
        return NumericInputViewHolder(view, textChanges, helper)
    }

    private inner class NumericInputViewHolder(itemView: View, textChanges: PublishSubject<Pair<Formly, String>>, confHelper: ConfHelper) : EditTextAdapterDelegate.EditTextViewHolder(itemView, textChanges, confHelper)
}
