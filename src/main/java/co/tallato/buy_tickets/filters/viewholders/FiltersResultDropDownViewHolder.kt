/*
 * Shows one filter as a themed spinner whose options are the filter's value names plus a trailing
 * placeholder entry that the drop-down hides. bind builds the adapter, selects either the
 * placeholder or the first applied filter's value while no listener is attached, then attaches a
 * listener that hands each later choice to publishOnItemSelected. That method matches the chosen
 * text back to a value, records the choice in the pairs list passed in by the caller, and reports
 * it through filterClickListener with shouldStandBy false.
 */
package co.tallato.buy_tickets.filters.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Pair

import co.tallato.R
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.widgets.CustomSpinnerSelection

import timber.log.Timber

/**
 * pairs holds (filter uuid, value uuid) entries in the order filters were chosen; this holder
 * edits that same list in place, so the object that passed it in sees every change.
 */
internal class FiltersResultDropDownViewHolder(
    itemView: View,
    private val pairs: ArrayList<Pair<String, String>>,
    val confHelper: ConfHelper,
    private val filterClickListener: ((FilterResult, AppliedFilter, shouldStandBy:Boolean) -> Unit)
) : BaseFilterViewHolder(itemView) {


    /**
     * Matching is by display text, ignoring case, so every value whose text equals the chosen item
     * is handled; a choice already present in pairs is neither recorded nor reported again.
     */
    private fun publishOnItemSelected(parent: AdapterView<*>, position: Int, filterResult: FilterResult) {
        val selectedText = parent.getItemAtPosition(position) as String
        filterResult.values?.forEach { value ->
            if (value.value.equals(selectedText, true)) {

                val pair = Pair.create(filterResult.uuid, value.uuid)
                // Example: with pairs [(A,a1),(B,b1),(C,c1)], picking b2 for filter B finds B at
                // index 1, swaps in (B,b2) and clears the tail, leaving [(A,a1),(B,b2)].
                var isExists = pairs.contains(pair)
                if (!isExists) {
                    // Only the first entry for this filter is replaced, and every entry after it
                    // is dropped, so choices listed later than this filter are discarded.
                    loop@ for (index in 0 until pairs.size) {
                        val oldpair = pairs[index]
                        if (oldpair.first == filterResult.uuid) {
                            isExists = true
                            pairs.remove(oldpair)
                            pairs.add(index, pair)
                            val startFrom = index + 1
                            pairs.subList(startFrom, pairs.size).clear()
                            break@loop
                        }
                    }


                    // A filter with no entry yet in pairs is appended at the end.
                    if (!isExists) {
                        pairs.add(pair)
                    }


                    // The AppliedFilter label is the chosen text, and shouldStandBy is false for
                    // every choice made here.
                    filterClickListener.invoke(
                        filterResult, AppliedFilter(
                            "",
                            "",
                            filterResult.uuid,
                            value.uuid,
                            selectedText,
                            filterResult.type,
                            filterResult.name,
                            ""
                        ), false
                    )
                }

            }
        }
    }

    override fun bind(filterResult: FilterResult) {
        itemView.findViewById<TextView>(R.id.title).text = filterResult.displayName?.toUpperCase() ?: ""
        itemView.findViewById<TextView>(R.id.title).setTextColor(confHelper.backgroundThemePrimaryTextColor)

        // Null values give an empty list, and a value with null text becomes an empty-string
        // entry.
        val items = (filterResult.values ?: emptyList()).map {
            it.value ?: ""
        }.toMutableList()

        // To push the placeholder text to end of the list
        if (filterResult.placeholderText != null) {
            // Placeholder text is preferred over displayName as the hidden last entry.
            items.add(filterResult.placeholderText ?: "")
        } else if (filterResult.displayName != null) {
            items.add(filterResult.displayName ?: "")
        }


        val spinnerAdapter = object :
            ArrayAdapter<String>(itemView.context, co.tallato.tgt.R.layout.simple_spinner_item, items) {
            // The last item is the placeholder and is kept out of the drop-down list
            override fun getCount(): Int {
                return super.getCount() - 1
            }

            // The collapsed spinner view uses the theme text color; the safe call skips layouts
            // without tv_spinner.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent)
                v.findViewById<TextView>(R.id.tv_spinner)?.setTextColor(confHelper.backgroundThemePrimaryTextColor)
                return v
            }

            // Each drop-down row gets the theme text and background colors.
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)

                view.findViewById<CheckedTextView>(R.id.ctv_spinner)?.setTextColor(confHelper.backgroundThemePrimaryTextColor)
                view.findViewById<CheckedTextView>(R.id.ctv_spinner)?.setBackgroundColor(confHelper.backgroundThemeBackgroundColor)
                return view
            }
        }

        spinnerAdapter.setDropDownViewResource(co.tallato.tgt.R.layout.simple_spinner_dropdown_item)
        itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).adapter = spinnerAdapter
        itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).backgroundTintList = ColorStateList.valueOf(confHelper.backgroundThemePrimaryTextColor)
        // The listener is cleared so the setSelection calls below run with no listener attached
        // and do not reach publishOnItemSelected.
        itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).onItemSelectedListener = null
        // spinnerAdapter.count is one less than items.size, so this selects the hidden last entry. With 3
        // values plus a placeholder, count is 3 and index 3 is the placeholder.
        itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).setSelection(spinnerAdapter.count,false);

        // Only the first applied filter is considered; if its uuid matches no value, the
        // placeholder stays selected. Example: values [x,y,z] with an applied uuid equal to y's
        // selects index 1.
        val filterItemValues = filterResult.values
        if (filterItemValues != null) {
            val appliedFilters = filterResult.appliedFilters
            if (!appliedFilters.isNullOrEmpty()) {
                val appliedFilter = appliedFilters.first()
                for (index in 0 until filterItemValues.size) {
                    if (filterItemValues[index].uuid == appliedFilter.uuid) {
                        itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).setSelection(index, false)
                    }
                }
            }

        }

        // Attached after the initial selection, so later selections are passed to
        // publishOnItemSelected.
        itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                publishOnItemSelected(parent, position, filterResult)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                Timber.tag("FilterDropDown").d("onNothingSelected: ")
            }
        }

        // Each bind hides the clear button for drop-down filters.
        itemView.findViewById<ImageView>(R.id.clear).visibility = View.GONE
    }
}
