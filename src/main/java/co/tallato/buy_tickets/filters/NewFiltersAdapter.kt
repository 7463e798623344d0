/*
 * Turns a fixed list of filter results into rows and picks one of four view holders per row. A
 * non-empty appliedFilters list overrides filterType, so an applied "chips" filter still shows as
 * an applied row. Otherwise "chips" and "dropdown" get their own holders, and any other type,
 * including null, falls to the value list. Each holder gets only the callbacks it uses: clear for
 * the applied row and onFilterSelected for the rest.
 */
package co.tallato.buy_tickets.filters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView

import co.tallato.buy_tickets.filters.viewholders.AppliedFilterViewHolder
import co.tallato.buy_tickets.filters.viewholders.BaseFilterViewHolder
import co.tallato.buy_tickets.filters.viewholders.ChipsViewHolder
import co.tallato.buy_tickets.filters.viewholders.FiltersResultDropDownViewHolder
import co.tallato.buy_tickets.filters.viewholders.FiltersResultListViewHolder
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.tgt.R

/**
 * The store filters: a filter already applied (a tap clears all), then each open filter as chips,
 * a drop-down or a grid of values, by its filter type.
 */
class NewFiltersAdapter(
    private val confHelper: ConfHelper,
    private val filterResults: List<FilterResult>,
    private val onFilterSelected: (FilterResult, AppliedFilter, Boolean) -> Unit,
    private val clear: () -> Unit
) : RecyclerView.Adapter<BaseFilterViewHolder>() {

    /**
     * A single list handed to every drop-down holder this adapter creates, so whatever one holder
     * puts in it the others see. It starts empty.
     */
    private val pairs = ArrayList<Pair<String, String>>()

    override fun getItemViewType(position: Int): Int {
        val filterResult = filterResults[position]
        return when {
            !filterResult.appliedFilters.isNullOrEmpty() -> APPLIED
            filterResult.filterType == "chips" -> CHIPS
            filterResult.filterType == "dropdown" -> DROPDOWN
            else -> LIST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            APPLIED -> AppliedFilterViewHolder(inflater.inflate(R.layout.filter_applied_item, parent, false), clear)
            CHIPS -> ChipsViewHolder(inflater.inflate(R.layout.filter_chips_item, parent, false), confHelper, onFilterSelected)
            DROPDOWN -> FiltersResultDropDownViewHolder(inflater.inflate(R.layout.store_filter_item, parent, false), pairs, confHelper, onFilterSelected)
            else -> FiltersResultListViewHolder(inflater.inflate(R.layout.filter_values_list_item, parent, false), onFilterSelected)
        }
    }

    /**
     * Binding is the same for every row type, because each holder implements bind for a
     * FilterResult; the type matters only at creation.
     */
    override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
        holder.bind(filterResults[position])
    }

    override fun getItemCount() = filterResults.size

    /**
     * Private view-type ids that only need to differ from each other and to match between
     * getItemViewType and onCreateViewHolder.
     */
    private companion object {
        const val APPLIED = 0
        const val CHIPS = 1
        const val DROPDOWN = 2
        const val LIST = 3
    }
}
