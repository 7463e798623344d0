/*
 * Shows a Formly item as a switch labelled with the item's label. The delegate claims an item when
 * formlyDelegatesValidator.switchAdapterDelegate returns true and inflates formly_switch_item
 * without attaching it to the parent. SwitchViewHolder then sets the label on each bind.
 */
package co.tallato.formly.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R as TgtR

class SwitchAdapterDelegate(confHelper : ConfHelper, private val formlyDelegatesValidator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {

    override fun isFormlyForType(item: Formly?, position: Int, items: List<Formly>): Boolean {
        return formlyDelegatesValidator.switchAdapterDelegate(item)
    }

    override fun onCreateFormlyViewHolder(inflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder =
        SwitchViewHolder(inflater.inflate(TgtR.layout.formly_switch_item, parent, false))

    class SwitchViewHolder(private val view: View) : FormlyViewHolder(view) {

        override fun onBind(item: Formly?, allItem: List<Formly>) {
            val switch = view.findViewById<Switch>(R.id.switch1)
            // A null item or missing templateOptions passes null, which the Switch shows as empty
            // text; the checked state is not set here.
            switch.text = item?.templateOptions?.label
        }
    }
}
