/*
 * Shows a filter's values as a two-column staggered grid through SecondaryFilterAdapter and turns
 * each tap on a value into an AppliedFilter passed to filterClickListener. Unlike the drop-down
 * holder, it keeps no list of earlier choices.
 */
package co.tallato.buy_tickets.filters.viewholders

import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import co.tallato.R
import co.tallato.buy_tickets.filters.SecondaryFilterAdapter
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.emptystateview.EmptyStateLayout

internal class FiltersResultListViewHolder(
    itemView: View,
    private val filterClickListener: ((FilterResult, AppliedFilter, shouldStandBy:Boolean) -> Unit)
) : BaseFilterViewHolder(itemView) {
    override fun bind(filterResult: FilterResult) {
        itemView.findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
        // When values is null, bind returns before touching the grid, so the layout manager and
        // adapter from an earlier bind of this view remain.
        val adapter =
            filterResult.values?.let {
                // The label sent is the filter's displayName rather than the value's text, and
                // shouldStandBy comes from the value's isHasNext.
                SecondaryFilterAdapter(it) { value ->
                    filterClickListener.invoke(filterResult,
                        AppliedFilter(
                            "",
                            "",
                            filterResult.uuid,
                            value.uuid,
                            filterResult.displayName,
                            filterResult.type,
                            filterResult.name,
                            ""
                        ),value.isHasNext)
                }
            } ?: return
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        itemView.findViewById<LinearRecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
        itemView.findViewById<LinearRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
