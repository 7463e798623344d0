/*
 * Binds a row for the filter value that is currently applied, and clears that filter when the row
 * is tapped. The row shows the applied value's text, its short description and its logo. getValue
 * finds the entry in values whose uuid matches the first applied filter. bind hides the
 * description or the logo when that entry is missing or its field is empty.
 */
package co.tallato.buy_tickets.filters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import co.tallato.R
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.domain.model.store.filter.Value

import com.bumptech.glide.Glide

class AppliedFilterViewHolder(
    itemView: View,
    private val clearFilterListener: () -> Unit
) : BaseFilterViewHolder(itemView) {


    override fun bind(filterResult: FilterResult) {
        // Only the first applied filter is shown, and the name stays blank when appliedFilters is
        // null.
        itemView.findViewById<TextView>(R.id.tvFilterName).text =
            (filterResult.appliedFilters?.first()?.value ?: "")
        if (getValue(filterResult)?.shortDescription.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the row's layout space reserved.
            itemView.findViewById<TextView>(R.id.tvShortDescription).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tvShortDescription).text =
                getValue(filterResult)?.shortDescription
            itemView.findViewById<TextView>(R.id.tvShortDescription).visibility = View.VISIBLE
        }
        if (getValue(filterResult)?.imageUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.filterLogo).visibility = View.INVISIBLE
        } else {
            Glide.with(itemView.context)
                .load(getValue(filterResult)?.imageUrl)
                .animate(android.R.anim.fade_in)
                .into(itemView.findViewById<ImageView>(R.id.filterLogo))
            itemView.findViewById<ImageView>(R.id.filterLogo).visibility = View.VISIBLE
        }

        // The whole row clears the filter, and the callback gets no arguments, so its owner must
        // already know which filter this row shows.
        itemView.setOnClickListener {
            clearFilterListener()
        }
    }

    /**
     * Scans values linearly and returns null when nothing matches; bind calls it up to four times
     * per bind.
     */
    private fun getValue(filterResult: FilterResult): Value? {
        filterResult.values?.forEach { value ->
            if (value.uuid == filterResult.appliedFilters?.first()?.uuid) {
                return value
            }
        }
        return null
    }
}
