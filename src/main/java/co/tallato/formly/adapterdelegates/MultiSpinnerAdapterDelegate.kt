/*
 * Renders a two-level Formly dropdown in a list row: a parent spinner built from the item's
 * data.allOptions, and a dependent child that is either a spinner over the chosen option's items
 * or a text field. The delegate claims an item only when the validator's multiSpinner check
 * passes, then inflates the view holder. In the holder, onBind splits the item's children into an
 * input and a select Formly and wires both spinners. Each selection pushes a Formly/id pair into
 * textChanges. setChildValue and setParentSpinnerValue restore saved answers: the child value is
 * held until the parent selection decides which child view shows, and is then used once.
 */
package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.graphics.ColorUtils
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.TemplateOptions
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.invisible
import co.tallato.widgets.util.show
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import rx.subjects.PublishSubject

class MultiSpinnerAdapterDelegate(
    private val configHelper: ConfHelper,
    private val dropDownSelections: PublishSubject<Pair<Formly, String>>,
    private val validator: FormlyDelegatesValidator?
) : FormlyAdapterDelegate(configHelper) {

    /**
     * With no validator supplied this is false, so the delegate then claims no item at all.
     */
    override fun isFormlyForType(formly: Formly?, position: Int, items: List<Formly>): Boolean {
        return validator?.multiSpinner(formly) ?: false
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MultiSpinnerViewHolder {
        return MultiSpinnerViewHolder(layoutInflater.inflate(R.layout.formly_multi_spinner_item, parent, false), dropDownSelections, configHelper)
    }

    /**
     * The holder keeps the input and select children of the bound item and a child adapter that is
     * refilled each time the parent selection changes.
     */
    class MultiSpinnerViewHolder(view: View,
                                 dropDownSelections: PublishSubject<Pair<Formly, String>>,
                                 confHelperX: ConfHelper) : InputViewHolder(view, dropDownSelections, confHelperX) {

        var selectFormly: Formly? = null
        private val childAdapter = ArrayAdapter<String>(view.context, R.layout.formly_spinner_item)
        /**
         * Set by setParentSpinnerValue and cleared by whichever of showChildSpinner or
         * showChildEditText runs next, so a restored child value is applied at most once.
         */
        private var childValuePending = false
        private var childValue: String = ""
        private var inputFormly: Formly? = null


        override fun equalityError() {}

        override fun onBind(formly: Formly?, forms: List<Formly>) {

            // Only the first child of each type is used; any further input or select children are
            // ignored.
            inputFormly = formly?.child?.firstOrNull({ it.type == "input" })
            selectFormly = formly?.child?.firstOrNull({ it.type == "select" })

            // The base holder is bound to the input child, not the whole item, so its text
            // handling and validation target the child text field.
            super.onBind(inputFormly, forms)

            val allOptions = formly?.data?.allOptions

            // Without options, neither spinner gets an adapter or listeners, although the base
            // binding above has already run.
            if (formly == null || allOptions == null)
                return

            fun bindSpinner(spinner: Spinner?,
                            labelView: TextView?,
                            templateOptions: TemplateOptions?,
                            adapter: ArrayAdapter<String>,
                            onSpinnerItemSelected: (AdapterView<*>?, View?, Int, Long) -> Unit) {
                if (spinner != null && labelView != null && templateOptions != null) {
                    labelView.text = templateOptions.label
                    // The alpha is 0.48 * 255 = 122.4, truncated to 122, so the idle label is
                    // drawn at about half opacity.
                    labelView.setTextColor(ColorUtils.setAlphaComponent(confHelper.backgroundThemePrimaryTextColor, (0.48 * 255).toInt()))
                    adapter.setDropDownViewResource(R.layout.formly_simple_spinner_dropdown_item)
                    spinner.adapter = adapter
                    // Lets a tap give the spinner focus; the focus listener then calls
                    // performClick so that the dropdown still opens on that first tap.
                    spinner.isFocusableInTouchMode = true

                    // set the spinner to have it's full label when it is focused
                    spinner.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                        // If the spinner doesn't have the focus, it doesn't necessarily get blurred. Only set the label and textColor
                        // when it is focused. else make sure it has reset to what it should be
                        if (hasFocus) {
                            labelView.text = getFormattedLabel(templateOptions)
                            v.performClick()
                            labelView.setTextColor(confHelper.accentThemeAccentColor)
                        } else {
                            labelView.setTextColor(ColorUtils.setAlphaComponent(confHelper.backgroundThemePrimaryTextColor, (0.48 * 255).toInt()))
                        }

                    }

                    // Returning false leaves the touch unconsumed, so the spinner's own touch
                    // handling still runs; this listener only swaps in the formatted label.
                    spinner.setOnTouchListener { v, event ->
                        labelView.text = getFormattedLabel(templateOptions)
                        v?.performClick()
                        false
                    }
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            onSpinnerItemSelected(parent, view, position, id)
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            // With nothing selected, the parent's selected text colour is still
                            // reset.
                            themeSelectedItem()
                        }
                    }
                }
            }

            fun onChildItemSelectedListener(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The child position indexes into the items of the option currently chosen in the
                // parent spinner; for example, parent at 2 and child at 1 emits
                // allOptions[2].items[1].id.
                textChanges.onNext(Pair.create(selectFormly, formly.data.allOptions[itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner)!!.selectedItemPosition].items[position].id))
            }

            fun onParentItemSelectedListener(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                themeSelectedItem()
                // The parent id is emitted before the child view is swapped, and the child then
                // emits its own value from showChildSpinner or showChildEditText.
                textChanges.onNext(Pair.create(formly, formly.data.allOptions[position].id))
                onParentSpinnerItemSelected()
            }

            val parentAdapter = ArrayAdapter<String>(itemView.context, R.layout.formly_spinner_item, allOptions.map { it.name })

            // The child spinner takes its label from the input child's template options; its
            // adapter starts empty and is filled by showChildSpinner.
            bindSpinner(itemView.findViewById<AppCompatSpinner>(R.id.childSpinner), itemView.findViewById<TextView>(R.id.childLabel), inputFormly?.templateOptions ?: null, childAdapter, ::onChildItemSelectedListener)
            bindSpinner(itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner), itemView.findViewById<TextView>(R.id.parentLabel), formly.templateOptions, parentAdapter, ::onParentItemSelectedListener)
        }

        /**
         * An option with a non-empty items list gets the child spinner; an option with no items or
         * an empty list gets the free-text field instead.
         */
        private fun onParentSpinnerItemSelected() {
            val firstItem = formly?.data?.allOptions?.get(itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner)!!.selectedItemPosition)?.items
            if (firstItem != null && firstItem.isNotEmpty()) {
                showChildSpinner()
            } else {
                showChildEditText()
            }
        }


        /**
         * Returns -1 when childValue matches no item of the selected parent option.
         */
        private fun getChildPositionFromResponseValue(): Int {
            val allOptions = formly?.data!!.allOptions
            return allOptions[itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner)!!.selectedItemPosition]?.items?.indexOfFirst {
                it.id == childValue
            } ?: -1
        }

        private fun showChildSpinner() {
            var initialPosition = 0

            if (childValuePending) {
                initialPosition = getChildPositionFromResponseValue()
                childValuePending = false
            }
            val firstItem = formly?.data?.allOptions?.get(itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner)!!.selectedItemPosition)?.items

            // A pending value that matched no item gives -1, so this whole block is skipped and
            // neither views nor emitted values change.
            if (firstItem != null && firstItem.isNotEmpty() && initialPosition > -1) {
                itemView.findViewById<AppCompatSpinner>(R.id.childSpinner).show()
                itemView.findViewById<TextView>(R.id.childLabel).show()
                itemView.findViewById<TextInputLayout>(R.id.childInputLayout).hide()

                // Clears any text typed while the text field was showing, so it does not linger
                // once the spinner takes over.
                itemView.findViewById<TextInputLayout>(R.id.childInputLayout)?.editText?.text?.clear()
                childAdapter.clear()
                childAdapter.addAll(firstItem.map { it.name })
                childAdapter.notifyDataSetChanged()
                itemView.findViewById<AppCompatSpinner>(R.id.childSpinner)?.setSelection(initialPosition)
                // Emits the id at initialPosition straight away rather than waiting for the
                // spinner's listener; with no pending value, this is the first item.
                textChanges.onNext(Pair(selectFormly!!, formly?.data?.allOptions?.get(itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner)!!.selectedItemPosition)?.items?.get(initialPosition)?.id!!))
            }
        }

        private fun showChildEditText() {
            hideSpinnerLayout()
            itemView.findViewById<TextInputLayout>(R.id.childInputLayout).show()
            if (childValuePending) {
                itemView.findViewById<TextInputLayout>(R.id.childInputLayout)?.editText?.setText(childValue)
                childValuePending = false
            }
            // Emits whatever the field holds, which is the restored value when one was pending.
            textChanges.onNext(Pair(inputFormly!!, itemView.findViewById<TextInputLayout>(R.id.childInputLayout)?.editText?.text.toString()))
        }

        private fun hideSpinnerLayout() {
            itemView.findViewById<AppCompatSpinner>(R.id.childSpinner).hide()
            itemView.findViewById<TextView>(R.id.childLabel).invisible()
        }

        private fun themeSelectedItem() {
            // Only the parent spinner's selected view is recoloured; the child spinner keeps its
            // layout's colour.
            val selectedView = itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner).selectedView

            if (selectedView is TextView) {
                selectedView.setTextColor(confHelper.backgroundThemePrimaryTextColor)
            }
        }

        private fun getFormattedLabel(templateOptions: TemplateOptions): String? {
            return when {
                // For a label of "City" with required set to true, this gives "City*"; with
                // required null or false, it gives "City".
                templateOptions.required != null && templateOptions.required == true -> templateOptions.label + "*"
                else -> templateOptions.label
            }
        }

        override fun isValid(): Boolean {
            // The text field is validated only while it is visible; when the child spinner is
            // showing, the row always counts as valid.
            if (itemView.findViewById<TextInputLayout>(R.id.childInputLayout)!!.visibility == View.VISIBLE)
                return super.isValid()
            return true
        }

        /**
         * This only stores the value and does not mark it pending, so call it before
         * setParentSpinnerValue, whose index-0 path applies the value immediately.
         */
        fun setChildValue(value: String) {
            childValue = value
        }

        fun setParentSpinnerValue(id: String) {
            // An id that matches no option gives -1, so nothing is selected and no child value
            // becomes pending.
            formly?.data?.allOptions?.indexOfFirst {
                it.id == id
            }?.let { index ->
                if (index > -1) {
                    childValuePending = true
                    // if the value is at position 0 then manually call the parent select listener (dropdown won't do it for us)
                    if (index == 0) {
                        textChanges.onNext(Pair.create(formly, id))
                        onParentSpinnerItemSelected()
                    } else {
                        // Passing true animates the change; the spinner's item-selected listener
                        // then runs onParentItemSelectedListener, which applies the pending child
                        // value.
                        itemView.findViewById<AppCompatSpinner>(R.id.parentSpinner)?.setSelection(index, true)
                    }
                }
            }

        }

        /**
         * Supplies the child text field as the base holder's edit text, so its input handling and
         * validity work on that field.
         */
        override fun editText(): EditText {
            return itemView.findViewById<TextInputEditText>(R.id.childEditText)
        }

        override fun textView(): TextView? {
            return itemView.findViewById(R.id.textView)
        }

        override fun textInputLayout(): TextInputLayout {
            return itemView.findViewById(R.id.childInputLayout)
        }
    }
}
