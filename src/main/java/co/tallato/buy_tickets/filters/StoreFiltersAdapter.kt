/*
 * Shows each store filter as a row with a spinner of its values and a clear button, and keeps the
 * user's choices as a list of AppliedFilter handed to SelectionCallback. setResults loads the rows
 * and picks the row whose selection also sends an accessibility focus event. Each spinner
 * selection goes through publishOnItemSelected, which records the choice in appliedFilterPairs,
 * merges it into appliedFilters through setAppliedFilter, logs it to analytics and fires the
 * callback. Both lists keep selection order, so changing or clearing an earlier filter can drop
 * the choices made after it.
 */
package co.tallato.buy_tickets.filters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.tgt.R
import co.tallato.widgets.CustomSpinnerSelection
import java.util.Locale

class StoreFiltersAdapter(private val context: Context, val confHelper: ConfHelper, private val analyticsAdapter: AnalyticsPlatformAdapter, private val selectionCallback: SelectionCallback) : RecyclerView.Adapter<StoreFiltersAdapter.StoreFiltersViewHolder>() {
    /**
     * Rows as last passed to setResults; indexes here are adapter positions.
     */
    private val filterResults: MutableList<FilterResult> = mutableListOf()
    /**
     * Selections sent to the callback; setAppliedFilter overwrites an entry with the same
     * filterUuid instead of adding a second one.
     */
    private val appliedFilters: MutableList<AppliedFilter> = mutableListOf()
    /**
     * One (filter uuid, value uuid) per selection, in the order filters were chosen; used to
     * ignore a repeated selection and to drop later choices when an earlier one changes.
     */
    private val appliedFilterPairs: MutableList<Pair<String?, String?>> = mutableListOf()
    /**
     * Adapter position of the row whose selection also sends TYPE_VIEW_FOCUSED; starts at the
     * first row.
     */
    private var focusPosition = 0

    interface SelectionCallback {
        fun onFilterSelected(appliedFilters: MutableList<AppliedFilter>)
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller are seen by the
     * adapter.
     */
    fun getAppliedFilters(): MutableList<AppliedFilter> = appliedFilters

    /**
     * Picks the first filter with nothing applied that is not a category; if every such filter is
     * a category, the last one wins, and if all have something applied focusPosition keeps its old
     * value. Example: [category applied, category empty, size empty] sets 1, then 2 and stops.
     */
    private fun setNextViewHolderForFocusPosition() {
        filterResults.indices.forEach {
            if (filterResults[it].appliedFilters.isNullOrEmpty()) {
                if (!filterResults[it].type.equals("category", true)) {
                    // focusPosition is set to this filter's own index.
                    focusPosition = it
                    return
                }
                focusPosition = it
            }
        }
    }

    /**
     * Called from a row's clear button; the callback always fires afterwards, even when nothing
     * matched.
     */
    fun clearAppliedFilters(filterResult: FilterResult) {
        analyticsAdapter.clearFilter()
        val filterResultUuid = filterResult.uuid
        // Drop the selection for this filter and every selection made after it
        for (index in appliedFilterPairs.indices) {
            if (appliedFilterPairs[index].first == filterResultUuid) {
                appliedFilterPairs.subList(index, appliedFilterPairs.size).clear()
                break
            }
        }
        // A category clear removes this filter's entry and every entry after it, while any other
        // filter removes only entries with its own filterUuid.
        if (filterResult.type.equals("category", true)) {
            for (index in appliedFilters.indices) {
                if (appliedFilters[index].filterUuid == filterResult.uuid) {
                    appliedFilters.subList(index, appliedFilters.size).clear()
                    break
                }
            }
        } else
            appliedFilters.retainAll { !it.filterUuid.equals(filterResult.uuid) }

        selectionCallback.onFilterSelected(appliedFilters)
    }

    /**
     * Uses the uuid's hashCode as the id, or 0 when the uuid is null.
     */
    override fun getItemId(position: Int): Long = filterResults[position].uuid?.hashCode()?.toLong()
            ?: 0

    override fun getItemCount(): Int = filterResults.size

    fun setResults(filterResults: List<FilterResult>) {
        this.filterResults.clear()
        this.filterResults.addAll(filterResults)
        // Rows are rebound on a later layout pass and the listeners read focusPosition only when a
        // selection fires, so computing it after the notify still takes effect.
        this.notifyDataSetChanged()
        setNextViewHolderForFocusPosition()
    }

    /**
     * Merges one selection into appliedFilters: entries with the same filterUuid are overwritten
     * in place, otherwise the filter is appended.
     */
    fun setAppliedFilter(filterResult: FilterResult, filter: AppliedFilter) {
        var updated = false
        appliedFilters.indices.forEach { index ->
            if (appliedFilters[index].filterUuid == filter.filterUuid) {
                appliedFilters[index].filterValue = filter.filterValue
                appliedFilters[index].value = filter.value
                appliedFilters[index].uuid = filter.uuid
                updated = true
            }
        }
        if (!updated)
            appliedFilters.add(filter)
        val resultAppliedFilters = filterResult.appliedFilters
        // Truncation runs only when the category row already came with applied filters in its
        // FilterResult. Example: [categoryA, sizeB] with a new category value becomes [categoryA']
        // and sizeB is removed.
        if (resultAppliedFilters != null &&
                filterResult.type.equals("category", true) &&
                resultAppliedFilters.isNotEmpty()) {
            // A category change invalidates every filter applied after it
            for (index in appliedFilters.indices) {
                if (appliedFilters[index].filterUuid == filterResult.uuid) {
                    // index + 1 keeps the category entry itself, unlike clearAppliedFilters, which
                    // also drops it.
                    appliedFilters.subList(index + 1, appliedFilters.size).clear()
                    return
                }
            }
            return
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreFiltersViewHolder =
            LayoutInflater.from(context).inflate(R.layout.store_filter_item, parent, false)
                    .run { StoreFiltersViewHolder(this) }

    override fun onBindViewHolder(holder: StoreFiltersViewHolder, position: Int) {
        holder.bind(filterResults[position])
    }

    /**
     * Maps the spinner's text back to a filter value by case-insensitive match; text that matches
     * no value does nothing.
     */
    internal fun publishOnItemSelected(parent: AdapterView<*>, position: Int, filterResult: FilterResult) {
        val spinnerListValue = parent.getItemAtPosition(position) as String
        filterResult.values?.forEach {
            if (it.value.equals(spinnerListValue, true)) {
                // Re-reporting the value already recorded for this filter is ignored, so analytics
                // and the callback fire only on a change.
                val alreadySelected = appliedFilterPairs.contains(Pair(filterResult.uuid, it.uuid))
                if (!alreadySelected) {
                    var replaced = false

                    if (appliedFilterPairs.size > 0) {
                        // An earlier choice for the same filter is replaced at its own index and
                        // all later pairs are dropped. Example: [(cat, a), (size, b)] with a new
                        // cat value c becomes [(cat, c)].
                        for (filterIndex in appliedFilterPairs.indices) {
                            if (appliedFilterPairs[filterIndex].first.equals(filterResult.uuid)) {
                                appliedFilterPairs.removeAt(filterIndex)
                                appliedFilterPairs.add(filterIndex, Pair(filterResult.uuid, it.uuid))
                                appliedFilterPairs.subList(filterIndex + 1, appliedFilterPairs.size).clear()
                                replaced = true
                                break
                            }
                        }
                    }
                    if (!replaced) appliedFilterPairs.add(Pair(filterResult.uuid, it.uuid))
                    // Built from the filter and the chosen value; the remaining fields are passed
                    // as empty strings.
                    val appliedFilter = AppliedFilter("", "", filterResult.uuid, it.uuid, spinnerListValue, filterResult.type, filterResult.name, "")
                    setAppliedFilter(filterResult, appliedFilter)
                    analyticsAdapter.filterApplied(filterResult.displayName.orEmpty(), filterResult.uuid.orEmpty(), it.value.orEmpty())
                    selectionCallback.onFilterSelected(appliedFilters)
                }
            }
        }
    }

    inner class StoreFiltersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(filterResult: FilterResult) {
            // Locale.ROOT keeps the upper-casing the same whatever the device language.
            filterResult.displayName?.let { itemView.findViewById<TextView>(R.id.title).text = filterResult.displayName?.toUpperCase(Locale.ROOT) }

            itemView.findViewById<TextView>(R.id.title).setTextColor(confHelper.backgroundThemePrimaryTextColor)

            val values = filterResult.values
            // Null value texts become empty strings so that items lines up with values by index,
            // which the selection code below depends on.
            val items = values?.map { it.value ?: "" }?.toMutableList() ?: mutableListOf()

            // The placeholder goes last, at index values.size.
            filterResult.placeholderText?.takeIf { it.isNotEmpty() }?.also { items.add(it.toString()) }

            // The placeholder sits past the reported count, so it is shown but not offered in the drop-down
            val filteredSpinnerAdapter: ArrayAdapter<String> = object : ArrayAdapter<String>(itemView.context, R.layout.simple_spinner_item, items) {
                // Counts only real values, so count equals the placeholder's index.
                override fun getCount(): Int = values?.size ?: 0

                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val v: View = super.getDropDownView(position, convertView, parent)
                    val typeface = v.findViewById<CheckedTextView>(R.id.ctv_spinner)
                    typeface.setTextColor(confHelper.backgroundThemePrimaryTextColor)
                    typeface.setBackgroundColor(confHelper.backgroundThemeBackgroundColor)
                    return v
                }

                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent)
                    view.findViewById<TextView>(R.id.tv_spinner).setTextColor(confHelper.backgroundThemePrimaryTextColor)
                    return view
                }
            }

            filteredSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)

            itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).apply {
                adapter = filteredSpinnerAdapter
                backgroundTintList = ColorStateList.valueOf(confHelper.backgroundThemePrimaryTextColor)
                // The old listener is removed before setSelection below, since a recycled holder's
                // listener still holds the previous row's filterResult.
                onItemSelectedListener = null
            }
            // Shows the value whose uuid matches the first applied filter, otherwise the
            // placeholder at index count. Example: values [Adult, Child] with placeholder Select
            // give items [Adult, Child, Select], count 2 and selection 2.
            filterResult.appliedFilters?.let {
                if (!it.isNullOrEmpty()) {
                    val appliedFilter = it.first()
                    filterResult.values?.forEachIndexed { index, value ->
                        if (value.uuid == appliedFilter.uuid)
                            itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).setSelection(index, false)
                    }
                } else
                    itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).setSelection(filteredSpinnerAdapter.count, false)
            } ?: itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).setSelection(filteredSpinnerAdapter.count, false)

            itemView.findViewById<CustomSpinnerSelection>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Only the row at focusPosition announces focus to accessibility services, and
                    // it does so before the selection is published.
                    if (adapterPosition == focusPosition)
                        itemView.findViewById<LinearLayout>(R.id.container).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

                    publishOnItemSelected(parent, position, filterResult)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // unused
                }
            }
            // Clearing changes only the adapter's lists and fires the callback; the spinner keeps
            // its shown value until the row is bound again.
            itemView.findViewById<ImageView>(R.id.clear).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    clearAppliedFilters(filterResult)
                }
            })
        }
    }

}
