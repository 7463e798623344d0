/*
 * Each value becomes one tile inflated from filter_value_item. Every ValuesViewHolder receives the
 * same click function when it is created, and bind only supplies the value at the position, so a
 * recycled tile keeps its listener and gets a new value.
 */
package co.tallato.buy_tickets.filters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.tallato.buy_tickets.filters.viewholders.ValuesViewHolder
import co.tallato.domain.model.store.filter.Value
import co.tallato.tgt.R

/**
 * The values of one filter as tiles; a tap hands the value to the listener.
 */
internal class SecondaryFilterAdapter(
    private val values: List<Value>,
    private val click: (Value) -> Unit
) : RecyclerView.Adapter<ValuesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ValuesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.filter_value_item, parent, false), click)

    override fun onBindViewHolder(holder: ValuesViewHolder, position: Int) {
        holder.bind(values[position])
    }

    override fun getItemCount() = values.size
}
