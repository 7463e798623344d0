package co.tallato.widgets.util

import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.common.OrderItem
import java.util.Locale

/**
 * Groups order items into ConsolidatedTicket rows, counting how many items share a key and summing
 * their totals.
 */
class ConsolidatedTicketMapper(
    private val confHelper: ConfHelper,
) {

    /**
     * This method is responsible for generating a unique key for an OrderItem by combining various attributes such as the product UUID, name, origin, and destination.
     */

    private fun getKeyForOrderItem(orderItem: OrderItem): String {
        // A null uuid, origin or destination is written into the key as the text "null", so items
        // missing these parts still group with each other.
        return "${orderItem.product?.uuid}${orderItem.name}".plus(
            getOrigin(orderItem),
        )
            .plus(getDestination(orderItem))
    }

    /**
     * filterAttributes wins over attributes. The name is looked up by the device's default
     * language, so a missing translation gives null.
     */
    private fun getOrigin(orderItem: OrderItem?): String? {
        var origin: String? = null
        if (orderItem?.filterAttributes != null) {
            val itinerary = orderItem.filterAttributes?.itinerary
            // Control OD setting by organization
            val displayLongName =
                confHelper.isDisplayLongNameForOd(orderItem?.product?.organizationUuid)
            origin = if (displayLongName) {
                itinerary?.origin?.longName?.get(Locale.getDefault().language)
            } else {
                itinerary?.origin?.shortName?.get(Locale.getDefault().language)
            }
        } else {
            // The attributes list is only consulted when filterAttributes is null.
            if ((orderItem?.attributes?.size ?: 0) > 0) {
                origin = getValueFromAttributes(orderItem, "origin_name")
            }
        }
        return origin
    }

    private fun getDestination(orderItem: OrderItem?): String? {
        var destination: String? = null
        if (orderItem?.filterAttributes != null) {
            val itinerary = orderItem.filterAttributes?.itinerary
            // Control OD setting by organization
            val displayLongName =
                confHelper.isDisplayLongNameForOd(orderItem?.product?.organizationUuid)
            destination = if (displayLongName) {
                itinerary?.destination?.longName?.get(Locale.getDefault().language)
            } else {
                itinerary?.destination?.shortName?.get(Locale.getDefault().language)
            }
        } else {
            if ((orderItem?.attributes?.size ?: 0) > 0) {
                destination = getValueFromAttributes(orderItem, "destination_name")
            }
        }
        return destination
    }

    /**
     * Returns the value of the first attribute whose key matches, or null when there is none. map
     * is only used to reach the early return.
     */
    private fun getValueFromAttributes(orderItem: OrderItem?, s: String): String? {
        orderItem?.attributes?.map {
            if (it.key == s) {
                return it.value
            }
        }
        return null
    }

    private fun getName(
        orderItem: OrderItem,
        groupByProductUuid: Boolean
    ): String? {
        // In grouped mode, the credited item's first pass label is preferred, falling back to the
        // item's own translated label.
        return if (groupByProductUuid) {
            orderItem.creditedOrderItem?.passes?.firstOrNull()?.labelName
                ?: orderItem.translatedLabelName
        } else {
            orderItem.translatedLabelName
        }
    }

    private fun getOD(
        orderItem: OrderItem?,
    ): String? {
        // Gives "origin/destination" only when both are present, otherwise null.
        return if (getOrigin(orderItem) != null && getDestination(orderItem) != null) {
            getOrigin(orderItem) + "/" + getDestination(orderItem)
        } else null
    }

    /**
     * Consolidate multiple OrderItems into a list of ConsolidatedTicket objects.
     *
     *
     * The default behavior of this method is to group the OrderItems by product UUID, name, origin, and destination.
     * Each ConsolidatedTicket holds the quantity, label name, origin and destination, and price.
     *
     * @param orderItems: List of OrderItems
     * @param groupByProductUuid: when true, OrderItems are keyed by their own UUID and the
     * credited order item is used for the name and origin/destination.
     */

    fun getConsolidatedTickets(
        orderItems: List<OrderItem>,
        groupByProductUuid: Boolean = false
    ): List<ConsolidatedTicket> {
        val orderItemPrice = HashMap<String?, ConsolidatedTicket>()
        orderItems.forEach {
            // In grouped mode only items with the same uuid merge. All items with a null uuid
            // share the single null key.
            val key = if (groupByProductUuid) it.uuid else getKeyForOrderItem(it)
            if (orderItemPrice.containsKey(key)) {
                val consolidatedTicket = orderItemPrice[key]
                // Name and OD stay as taken from the first item of the group. Later items only add
                // to quantity and price.
                consolidatedTicket?.quantity = consolidatedTicket?.quantity?.plus(1)!!
                consolidatedTicket!!.price += it.total
                orderItemPrice[key] = consolidatedTicket
            } else {
                orderItemPrice[key] = ConsolidatedTicket(
                    1,
                    getName(it, groupByProductUuid),
                    getOD(if (groupByProductUuid) it.creditedOrderItem else it),
                    it.total
                )
            }
        }
        // Order follows HashMap iteration, not the order of the input list.
        val list = ArrayList<ConsolidatedTicket>()
        list.addAll(orderItemPrice.values)
        return list
    }
}
