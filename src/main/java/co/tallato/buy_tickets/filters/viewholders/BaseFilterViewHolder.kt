package co.tallato.buy_tickets.filters.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import co.tallato.domain.model.store.filter.FilterResult

/**
 * A row of the store filters list: binds one filter result.
 */
abstract class BaseFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(filterResult: FilterResult)
}
