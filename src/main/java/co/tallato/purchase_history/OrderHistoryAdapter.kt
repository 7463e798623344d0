/*
 * Lists past orders in a RecyclerView, with one order row per Order and a single load-more footer
 * always in the last position. Each order row shows the purchase time, the total and a
 * pending-payment label. It also builds one line per consolidated ticket, merging order items that
 * share product, name, origin and destination into a single line with a count. Origin and
 * destination come from the item's itinerary in the device language, or from its plain attributes
 * if it has no filter attributes. Order taps and footer taps go to the two listeners passed in.
 */
package co.tallato.purchase_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import co.tallato.R.id
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Utils
import co.tallato.sdk.model.common.Itinerary
import co.tallato.sdk.model.common.Order
import co.tallato.sdk.model.common.OrderItem
import co.tallato.shopping_cart.TotalDetails
import co.tallato.shopping_cart.TotalDetailsItemView
import co.tallato.tgt.R

import java.util.Locale

import timber.log.Timber

class OrderHistoryAdapter(private val confHelper: ConfHelper, private val clickListener: (order: Order) -> Unit, private val loadMoreListener: () -> Unit) :
    ListAdapter<Order, RecyclerView.ViewHolder>(OrderDiffCallback()) {
    /**
     * Read only when the footer is bound, so a change shows up after the footer row is rebound.
     */
    var buttonVisible = false

    /**
     * Items with a negative total are skipped. For example, two items with the same product and
     * name, origin A and destination B, each with total 0 or more, become one ticket with quantity
     * 2 and route "A/B".
     */
    private fun getConsolidatedTickets(orderItems: List<OrderItem>): List<ConsolidatedTicket> {
        val tickets = HashMap<String, ConsolidatedTicket>()
        orderItems.forEach { orderItem ->
            val key = getKeyForOrderItem(orderItem)
            if (orderItem.total >= 0) {
                if (tickets.containsKey(key)) {
                    tickets[key]?.quantity = tickets[key]?.quantity?.plus(1) ?: 1
                } else {
                    tickets[key] = ConsolidatedTicket(1, orderItem.translatedLabelName, getOD(orderItem))
                }
            }
        }
        // The order of the result follows the HashMap's iteration, not the order of the items in
        // the order.
        return mutableListOf<ConsolidatedTicket>().apply { addAll(tickets.values) }
    }

    /**
     * Prefers the itinerary from the filter attributes, choosing the long or short name by the
     * product organization's config and picking the entry for the device language. Otherwise it
     * falls back to the "destination_name" attribute, or returns null.
     */
    private fun getDestination(orderItem: OrderItem): String? {
        return if (null != orderItem.getFilterAttributes()) {
            val itinerary: Itinerary? = orderItem.getFilterAttributes()?.itinerary
            val product = orderItem.product
            if (confHelper.isDisplayLongNameForOd(product?.organizationUuid)) {
                itinerary?.destination?.longName?.get(Locale.getDefault().language)
            } else {
                itinerary?.destination?.shortName?.get(Locale.getDefault().language)
            }
        } else if (null != orderItem.attributes && orderItem.attributes.size > 0) {
            getValueFromAttributes(orderItem, "destination_name")
        } else {
            null
        }
    }

    private fun getKeyForOrderItem(orderItem: OrderItem): String {
        // The parts are joined as strings, so a null part appears as the text "null". Two items
        // merge only when all four parts match.
        return orderItem.product?.uuid + orderItem.getName() + getOrigin(orderItem) + getDestination(orderItem)
    }

    /**
     * Both ends must resolve. Origin A and destination B give "A/B", and if either end is null no
     * route is shown for the ticket.
     */
    private fun getOD(orderItem: OrderItem): String? {
        return if (null != getOrigin(orderItem) && null != getDestination(orderItem)) {
            getOrigin(orderItem) + "/" + getDestination(orderItem)
        } else {
            null
        }
    }

    private fun getOrigin(orderItem: OrderItem): String? {
        return if (null != orderItem.getFilterAttributes()) {
            val itinerary: Itinerary? = orderItem.getFilterAttributes()?.itinerary
            val product = orderItem.product
            if (confHelper.isDisplayLongNameForOd(product?.organizationUuid)) {
                itinerary?.origin?.longName?.get(Locale.getDefault().language)
            } else {
                itinerary?.origin?.shortName?.get(Locale.getDefault().language)
            }
        } else if (null != orderItem.attributes && orderItem.attributes.size > 0) {
            getValueFromAttributes(orderItem, "origin_name")
        } else {
            null
        }
    }

    /**
     * Returns the value of the first attribute whose key matches, or null when there are no
     * attributes or no match.
     */
    private fun getValueFromAttributes(orderItem: OrderItem, valueKey: String): String? {
        if (null != orderItem.attributes) {
            for (attribute in orderItem.attributes) {
                if (attribute.key == valueKey) {
                    return attribute.value
                }
            }
        }
        return null
    }

    // One extra row for the load-more footer
    override fun getItemCount() = super.getItemCount() + 1

    /**
     * The last position is always the footer. With 3 orders itemCount is 4 and position 3 gets
     * type 1, and an empty list still shows the footer at position 0.
     */
    override fun getItemViewType(position: Int) = if (position == itemCount - 1) {
        1
    } else {
        0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderHistoryViewHolder -> {
                val order = getItem(position)
                holder.bind(order)
            }
            is OrderHistoryFooterViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> OrderHistoryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_history_item, parent, false),
            )
            else -> OrderHistoryFooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_history_footer_item, parent, false),
            )
        }
    }

    /**
     * Both checks compare only uuid, so DiffUtil treats any order whose uuid is unchanged as
     * unchanged and does not rebind it.
     */
    class OrderDiffCallback : DiffUtil.ItemCallback<Order>() {
        override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean {
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean {
            return oldItem.uuid == newItem.uuid
        }
    }

    inner class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(order: Order) {
            // The date line is written only when the purchase time parses. It combines the
            // configured date format, the configured time format and the local time zone name.
            ApiUtility.getCalendarFromS(order.timePurchased)?.time?.let { date ->
                itemView.findViewById<TextView>(id.dateTimeTextView).text =
                    "${confHelper.dateDisplayFormat.format(date)} ${confHelper.timeDisplayFormat.format(date)} ${Utils.getLocalTimeZone()}"
            }
            Timber.tag("TimeZoneLogging").d(Utils.getLocalTimeZone())
            itemView.findViewById<TextView>(id.totalTextView).text = "${confHelper.getConfigurationPurchaseOptionsCurrencySymbol(order.total)}"
            itemView.setOnClickListener {
                clickListener(order)
            }
            val ticketsView = itemView.findViewById<LinearLayout>(id.ticketsView)
            // Cleared first because row views are recycled, and a reused row would otherwise keep
            // the ticket lines of an earlier order.
            ticketsView.removeAllViews()
            order.orderItems?.let { orderItems ->
                val consolidatedTickets = getConsolidatedTickets(orderItems)
                consolidatedTickets.forEach {
                    ticketsView.addView(
                        TotalDetailsItemView(
                            ticketsView.context,
                            TotalDetails.Builder()
                                .setTitle(it.name)
                                .setQuantity("${it.quantity}x")
                                .setOriginDestination(it.OriginDest)
                                .setTextColor(confHelper.collectionThemePrimaryTextColor)
                                .build(),
                        ),
                    )
                }
            }
            // The status label is shown only for orders still awaiting payments. The ?. call lets
            // a layout without that view skip this step.
            if (order.paymentStatus == "PAYMENTS_PENDING") {
                itemView.findViewById<TextView>(id.textViewOrderStatus)?.visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(id.textViewOrderStatus)?.visibility = View.GONE
            }
        }
    }

    inner class OrderHistoryFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            if (!buttonVisible) {
                itemView.findViewById<Button>(id.buttonLoadMore).visibility = View.GONE
            } else {
                itemView.findViewById<Button>(id.buttonLoadMore).visibility = View.VISIBLE
            }

            itemView.findViewById<Button>(id.buttonLoadMore).setOnClickListener {
                loadMoreListener()
            }
        }
    }

    /**
     * Copied into a new list, so ListAdapter gets a new instance and diffs it even when the caller
     * resubmits the same list after changing it.
     */
    override fun submitList(list: List<Order>?) {
        super.submitList(list?.let { ArrayList(it) })
    }

    /**
     * Quantity is mutable so that each repeated item increments the existing entry in place.
     */
    private data class ConsolidatedTicket(var quantity: Int, val name: String?, val OriginDest: String?)

    companion object
}
