/*
 * Shows checkbox form entries by reusing InputViewHolder's input handling. The editText and
 * textInputLayout overrides create throwaway views that are not in the layout, so the base class
 * always has views to work with. The description view under the box also holds errors. Ticking the
 * box clears the error and restores the description.
 */
package co.tallato.formly.adapterdelegates

import android.text.TextUtils
import android.text.util.Linkify
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.TemplateOptions
import co.tallato.formly.FormlyUtil
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.formly_check_box_item.view.*
import rx.subjects.PublishSubject

class CheckBoxAdapterDelegate(confHelper: ConfHelper, private val textChanges: PublishSubject<Pair<Formly, String>>,
                              private val formlyDelegatesValidator: FormlyDelegatesValidator
) : FormlyAdapterDelegate(confHelper) {

    /**
     * Selection depends only on the validator; position and items are ignored.
     */
    override fun isFormlyForType(formly: Formly?, position: Int, items: List<Formly>): Boolean =
            formlyDelegatesValidator.checkBoxAdapterDelegate(formly)

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder =
            CheckBoxViewHolder(layoutInflater.inflate(R.layout.formly_check_box_item, parent, false), textChanges, confHelper)

    class CheckBoxViewHolder(private val view: View, textChanges: PublishSubject<Pair<Formly, String>>,
                             confHelper: ConfHelper) : InputViewHolder(view, textChanges, confHelper) {

        // Returns the description unchanged, including null.
        fun getCheckBoxDescription(options: TemplateOptions) = options.description

        override fun onBind(formly: Formly?, forms: List<Formly>) {

            // These fields are set before super.onBind, so they refer to this row's views when the
            // base bind runs.
            checkBox = view.findViewById(R.id.formlyCheckbox)
            checkBoxErrorHolderView = view.findViewById(R.id.formlyCheckboxText)
            super.onBind(formly, forms)
            val templateOptions = formly?.templateOptions

            // The listener is attached before isChecked is set, so applying a default that differs
            // from the current state runs it straight away.
            view.formlyCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                super.setCheckBoxState(isChecked)
                // Only ticking resets the text and colour; unticking leaves whatever the
                // description view last showed.
                if(isChecked) {
                    view.formlyCheckbox.error = null
                    view.findViewById<TextView>(R.id.formlyCheckboxText).setTextColor(confHelper.backgroundThemePrimaryTextColor)
                    // With no options or no description, the view is emptied rather than left
                    // showing an error.
                    view.findViewById<TextView>(R.id.formlyCheckboxText).text = templateOptions?.let { getCheckBoxDescription(it) } ?: ""
                    Linkify.addLinks(view.findViewById<TextView>(R.id.formlyCheckboxText), Linkify.ALL)
                }
            }

            // A null entry or a null defaultValue leaves the box unticked.
            view.formlyCheckbox.isChecked = formly?.defaultValue ?: false
            templateOptions?.label?.let { FormlyUtil.setTextViewHTML(view.formlyCheckbox, it) }
            val description = templateOptions?.description
            // isEmpty treats null and "" alike, and both hide the view entirely.
            if (!TextUtils.isEmpty(description)) {
                view.findViewById<TextView>(R.id.formlyCheckboxText).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.formlyCheckboxText).text = description
                Linkify.addLinks(view.findViewById<TextView>(R.id.formlyCheckboxText), Linkify.ALL)
            } else {
                view.findViewById<TextView>(R.id.formlyCheckboxText).visibility = View.GONE
            }
        }

        // Each call builds a new view that is never attached to the row.
        override fun editText() = EditText(view.context)

        override fun textInputLayout() = TextInputLayout(view.context)

        override fun textView() = view.findViewById<TextView>(R.id.formlyCheckboxText)

        // Left empty, so checkbox rows show nothing for equality errors.
        override fun equalityError() {}
    }
}
