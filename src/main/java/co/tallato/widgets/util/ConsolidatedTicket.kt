package co.tallato.widgets.util

/** One receipt row: order items of the same product and origin/destination, counted and summed. */
data class ConsolidatedTicket(var quantity: Int, val name: String?, val originDest: String?, var price: Int)
