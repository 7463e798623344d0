/*
 * Lists fare media in a RecyclerView with one row style for the whole list, fixed when the adapter
 * is built: a one-line minimal row or a detailed row with ID, stored value and pass names. The
 * constructor's viewType goes through getItemViewType into onCreateViewHolder, and
 * onBindViewHolder picks the bind method by holder class. Each row click hands its FareMedium to
 * the caller's listener.
 */
package co.tallato.transfer_virtual_card

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.tallato.R.id
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R

class FareMediumSelectionAdapter(private val virtualCards: List<FareMedium>,
                                 private val confHelper: ConfHelper,
                                 private val viewType: Int,
                                 private val itemClickListener: (FareMedium) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only this value selects the minimal row; any other viewType given to the constructor
         * yields the detailed row.
         */
        val VIEW_TYPE_MINIMAL = 1
    }

    override fun getItemCount(): Int {
        return virtualCards.count()
    }

    /**
     * Every position reports the same type, so one adapter only ever creates one kind of holder.
     */
    override fun getItemViewType(position: Int) = viewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not minimal is cast to DetailedViewHolder, which holds because
        // onCreateViewHolder creates only these two kinds.
        if (viewHolder is MinimalViewHolder) {
            viewHolder.bind(virtualCards[position])
        } else {
            (viewHolder as DetailedViewHolder).bind(virtualCards[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder:RecyclerView.ViewHolder

        if (viewType == VIEW_TYPE_MINIMAL) {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.fare_medium_selection_item_row_minimal, parent, false)
            viewHolder =MinimalViewHolder(layout)
        } else {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.fare_medium_selection_item_row_detailed, parent, false)
            viewHolder = DetailedViewHolder(layout)
        }

        return viewHolder
    }

    inner class MinimalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The item is looked up from adapterPosition at click time rather than captured at
            // bind, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener {
                itemClickListener(virtualCards[adapterPosition])
            }
        }

        fun bind(fareMedium: FareMedium) {
            // For example, nickname Work and ID 42 show as "Work (42)".
            itemView.findViewById<TextView>(id.fareMediumName).text = "${fareMedium.nickname} (${fareMedium.fareMediumId})"
        }
    }

    inner class DetailedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
                itemView.setOnClickListener {
                    itemClickListener(virtualCards[adapterPosition])
                }
        }

        @SuppressLint("SetTextI18n")
        fun bind(virtualCard: FareMedium) {
            itemView.findViewById<TextView>(id.fareMediumName).text = virtualCard.nickname
            itemView.findViewById<TextView>(id.fareMediumID).text = "#${virtualCard.fareMediumId}"
            // ConfHelper turns the raw stored value into display text; no formatting happens here.
            itemView.findViewById<TextView>(id.storedValue).text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(virtualCard.storedValue)

            // Null and empty fare lists both show the no-passes message, which is why the !! below
            // cannot throw.
            if (virtualCard.fares.isNullOrEmpty()) {
                itemView.findViewById<TextView>(id.passesListText).text = itemView.context.getString(R.string.msg_no_passes_available)
            } else {
                // joinToString keeps its default ", " separator and adds a trailing space, so
                // passes A and B give "A, B ".
                val passesList = virtualCard.fares!!.joinToString(postfix = " ") { p -> p.name }
                itemView.findViewById<TextView>(id.passesListText).text = passesList
            }
        }
    }
}
