/*
 * Shows a Formly item as read-only text: a label and an optional description, each rendered
 * through FormlyUtil.setTextViewHTML. Items go to this delegate when
 * formlyDelegatesValidator.textAdapter returns true. TextViewHolder, given the delegate's
 * confHelper, resets both views on every bind so a recycled row keeps no content from a previous
 * item.
 */
package co.tallato.formly.adapterdelegates

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.FormlyUtil
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R as TgtR

class TextAdapterDelegate(confHelper: ConfHelper, private val formlyDelegatesValidator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {

    override fun isFormlyForType(item: Formly?, position: Int, items: List<Formly>): Boolean {
        return formlyDelegatesValidator.textAdapter(item)
    }

    override fun onCreateFormlyViewHolder(inflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder =
        TextViewHolder(inflater.inflate(TgtR.layout.formly_text_item, parent, false), confHelper)

    class TextViewHolder(private val view: View, private var confHelper: ConfHelper) : FormlyViewHolder(view) {

        override fun onBind(item: Formly?, allItem: List<Formly>) {
            val templateOptions =  item?.templateOptions
            // TextUtils.isEmpty is true for both null and "", so a null item, missing
            // templateOptions or empty label all take the else branch.
            if (!TextUtils.isEmpty(templateOptions?.label)) {
                // Reset to AUTO because a previous bind with no label may have set NO on this
                // recycled view.
                view.findViewById<TextView>(R.id.text).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                templateOptions?.label?.let {
                    FormlyUtil.setTextViewHTML(view.findViewById(R.id.text), it)
                }
            } else {
                // With no label the view stays in the layout, but it is blanked and hidden from
                // accessibility services.
                val text = view.findViewById<TextView>(R.id.text)
                text.text = ""
                text.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            if (!TextUtils.isEmpty(templateOptions?.description)) {
                val textViewText =  view.findViewById<TextView>(R.id.textView)
                // Set explicitly because a previous bind may have left this view GONE.
                textViewText.visibility = View.VISIBLE
                templateOptions?.description?.let {
                    FormlyUtil.setTextViewHTML(view.findViewById(R.id.textView), it)
                }
            } else {
                val textViewText =  view.findViewById<TextView>(R.id.textView)
                textViewText.visibility = View.GONE
            }
        }
    }
}
