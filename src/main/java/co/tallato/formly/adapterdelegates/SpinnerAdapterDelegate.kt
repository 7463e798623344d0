/*
 * Renders drop-down selection fields and reports each choice as the item paired with the chosen
 * option's id. On bind, the title is tinted, the option names fill an ArrayAdapter, and listeners
 * are attached that theme the selected text and emit selections. Touching the spinner swaps the
 * title for its required-marked label. Items without options get their adapter and listeners
 * cleared, so a recycled holder does not keep a previous item's options or callbacks.
 */
package co.tallato.formly.adapterdelegates

import android.annotation.SuppressLint
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.graphics.ColorUtils
import co.tallato.R.id
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.SelectOption
import co.tallato.domain.model.authentication.TemplateOptions
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import kotlinx.android.synthetic.main.formly_filter_item.view.*
import rx.subjects.PublishSubject

class SpinnerAdapterDelegate(confHelper: ConfHelper,
                             private val dropDownSelections: PublishSubject<Pair<Formly, String>>,
                             private val formlyDelegatesValidator: FormlyDelegatesValidator) : FormlyAdapterDelegate(confHelper) {

    override fun isFormlyForType(item: Formly?, position: Int, items: List<Formly>): Boolean {
        return formlyDelegatesValidator.spinner(item)
    }

    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder {
        val view = layoutInflater.inflate(R.layout.formly_filter_item, parent, false)
        return SpinnerViewHolder(view)
    }

    inner class SpinnerViewHolder(private val view: View) : FormlyViewHolder(view) {

        /**
         * Looked up once per holder. onBind reaches the spinner through the synthetic
         * formlySpinner property instead.
         */
        val spinner: AppCompatSpinner = view.findViewById(id.formlySpinner)


        /**
         * Used to calculate the label with a "*" appended to it if required is true.
         */
        internal fun getFormattedLabel(templateOptions: TemplateOptions) =
                if (templateOptions.required == true) "${templateOptions.label}*"
                else templateOptions.label


        /**
         * Used to theme the selected field in a spinner with the confHelper.backgroundThemePrimaryTextColor
         */
        internal fun themeSelectedItem(spinner: Spinner) {
            (spinner.selectedView as? TextView)?.setTextColor(confHelper.backgroundThemePrimaryTextColor)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBind(item: Formly?, forms: List<Formly>) {
            val templateOptions = item?.templateOptions

            view.formlySpinnerTitle.text = templateOptions?.label
            // Alpha 122 out of 255 draws the title at about 48% opacity of the theme's primary
            // text colour.
            view.formlySpinnerTitle.setTextColor(ColorUtils.setAlphaComponent(confHelper.backgroundThemePrimaryTextColor, 122))

            // With no options, the spinner's adapter and listeners are cleared.
            if (item?.data?.allOptions != null) {
                // Names are copied in the same order as allOptions, so adapter position n matches
                // allOptions index n. A null name stays a null entry.
                val options = ArrayList<SelectOption>()
                options.addAll(item?.data?.allOptions ?: ArrayList())
                val items = ArrayList<String?>()

                options.forEach { items.add(it.name) }

                val adapter = ArrayAdapter<String>(view.formlySpinnerTitle.context, R.layout.formly_spinner_item, items)
                adapter.setDropDownViewResource(R.layout.formly_simple_spinner_dropdown_item)
                view.formlySpinner.adapter = adapter

                // On Selection event
                view.formlySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                        themeSelectedItem(this@SpinnerViewHolder.view.formlySpinner)
                        // The position indexes straight back into allOptions to fetch the id. For
                        // example, picking the third row emits the item with allOptions[2].id. A
                        // Spinner normally fires this once after its adapter is set, so the first
                        // option is usually emitted on bind as well.
                        dropDownSelections.onNext(Pair.create(item, item?.data?.allOptions?.get(position)?.id))
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        // Only re-themes the text; no value is emitted when the selection clears.
                        themeSelectedItem(this@SpinnerViewHolder.view.formlySpinner)
                    }
                }

                // On Spinner touched
                view.formlySpinner.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        // Returning false lets the spinner still handle the touch and open its
                        // drop-down. The title stays in its formatted form, with "*" when
                        // required, until the next bind.
                        view.formlySpinnerTitle.text = templateOptions?.let { getFormattedLabel(it) }
                        return false
                    }
                })
            } else {
                // All three are cleared together, so a recycled holder can neither show nor emit
                // an earlier item's options.
                view.formlySpinner.onItemSelectedListener = null
                view.formlySpinner.adapter = null
                view.formlySpinner.setOnTouchListener(null)
            }
        }
    }
}
