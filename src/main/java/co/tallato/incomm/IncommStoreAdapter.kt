/*
 * Shows Incomm store entries in a RecyclerView, one item_incomm_retailer row per entry.
 * setPaymentLocation replaces the backing list and redraws every row. onBindViewHolder fills the
 * name, address, distance and logo for an entry and wires clicks to the onItemClick and
 * onDirectionClick hooks. The host assigns those hooks, and they are read when a click happens
 * rather than at bind time, so they can be set after binding.
 */
package co.tallato.incomm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R as CoreR
import co.tallato.domain.model.incomm.Coordinates
import co.tallato.domain.model.incomm.Incomm
import co.tallato.tgt.R
import com.bumptech.glide.Glide

class IncommStoreAdapter : RecyclerView.Adapter<IncommStoreAdapter.PaymentLocationsViewHolder>() {

    /**
     * Keeps no view references, so every bind looks its child views up again with findViewById.
     */
    inner class PaymentLocationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val items: MutableList<Incomm> = mutableListOf()

    override fun getItemCount() = items.size

    /**
     * A null list leaves the current rows untouched, while an empty list clears them.
     */
    fun setPaymentLocation(paymentLocation: List<Incomm>?) {
        if (paymentLocation != null) {
            items.clear()
            items.addAll(paymentLocation)
            // Redraws the whole list with no item-level diffing.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: PaymentLocationsViewHolder, position: Int) {
        holder.run {
            val item = items[position]
            itemView.run {
                val retailerNameTextView = findViewById<TextView>(CoreR.id.textViewRetailerName).apply {
                    text = item.merchant.name
                }
                val retailerAddressTextView = findViewById<TextView>(CoreR.id.textViewRetailerAddress).apply {
                    text = item.address?.formattedAddress
                }
                val distanceTextView = findViewById<TextView>(CoreR.id.textViewDistanceFromLocation).apply {
                    // The localized template takes the distance as its only argument, for example
                    // a distance of 1.2 goes into the template's format slot.
                    text = String.format(context.getString(R.string.incomm_store_distance_prefix_mi), item.distance)
                }
                // The placeholder shows while the retailer icon loads.
                Glide.with(context)
                        .load(item.merchant.iconUrl)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_no_retailer_logo))
                        .into(findViewById<ImageView>(CoreR.id.imageViewRetailerIcon))
                val directionTextView = findViewById<TextView>(CoreR.id.textViewRetailerDirection).apply {
                    setOnClickListener {
                        // Coordinates are passed through as they are, including null.
                        onDirectionClick?.invoke(item.coordinates)
                    }
                }
                setOnClickListener {
                    onItemClick?.invoke(item)
                }
                // Joins the visible texts so accessibility services read the row as one phrase; a
                // null address was set as empty text and adds nothing but its separators.
                contentDescription = retailerNameTextView.text.toString() +
                        "  " +
                        retailerAddressTextView.text.toString() +
                        " " +
                        distanceTextView.text.toString() +
                        "  " +
                        directionTextView.text.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentLocationsViewHolder = PaymentLocationsViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_incomm_retailer, parent, false))

    /**
     * Both hooks are optional; with none set, taps do nothing.
     */
    var onItemClick: ((Incomm) -> Unit)? = null
    var onDirectionClick: ((Coordinates?) -> Unit)? = null
}
