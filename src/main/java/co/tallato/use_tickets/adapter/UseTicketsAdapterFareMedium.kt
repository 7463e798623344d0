/*
 * RecyclerView adapter for the rider's cards. addFareMedia replaces the whole list and redraws,
 * while updateFareMedium swaps one card in place by uuid. Each bind clears the holder's rows and
 * rebuilds them from the organisation's fare-medium row configuration, so a recycled holder
 * doesn't keep an earlier card's rows. A card in state 2 gets a banner and 30% opacity.
 */
package co.tallato.use_tickets.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import co.tallato.use_tickets.passview.PassViewFactory
import co.tallato.use_tickets.viewholder.FareMediumViewHolder
import javax.inject.Inject

/** The rider's cards on the tickets screen in fare-medium mode, each built from the organisation's card rows. */
class UseTicketsAdapterFareMedium(context: Context?) : RecyclerView.Adapter<FareMediumViewHolder>() {

    @Inject
    lateinit var passViewFactory: PassViewFactory

    @Inject
    lateinit var confHelper: ConfHelper

    private val fareMedia = mutableListOf<FareMedium>()

    init {
        // Injection in init sets both fields before any bind reads confHelper.
        CustomerMobileApp.component.inject(this)
    }

    fun isEmpty() = fareMedia.isEmpty()

    fun addFareMedia(fareMedia: List<FareMedium>) {
        // Clearing before adding makes this a replace, not an append. The elements are copied into
        // the adapter's own list, so later changes to the caller's list don't reach it.
        this.fareMedia.clear()
        this.fareMedia.addAll(fareMedia)
        notifyDataSetChanged()
    }

    /** Replaces the card with the same uuid (its contents arrived). */
    fun updateFareMedium(fareMedium: FareMedium) {
        // With no match, nothing changes and nothing is notified. With duplicate uuids, only the
        // first match is replaced.
        val index = fareMedia.indexOfFirst { it.uuid == fareMedium.uuid }
        if (index >= 0) {
            fareMedia[index] = fareMedium
            notifyItemChanged(index)
        }
    }

    override fun getItemCount() = fareMedia.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FareMediumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.use_tickets_fare_medium_item, parent, false))

    override fun onBindViewHolder(holder: FareMediumViewHolder, position: Int) {
        val fareMedium = fareMedia[position]
        // The holder gets the whole list, and each row below is told its position in it.
        holder.setPasses(fareMedia)
        // Rows must go before new ones are added, or a recycled holder would stack rows from its
        // previous card.
        holder.removeRows()
        holder.blockedMessageBanner.visibility = if (fareMedium.state == 2) View.VISIBLE else View.GONE
        holder.itemView.alpha = if (fareMedium.state == 2) 0.3f else 1f
        // A null configuration leaves the card with no rows.
        confHelper.organizationFareMediumConfigs?.forEach { holder.addSingleItemRow(it.singleItemRowType, position) }
    }
}
