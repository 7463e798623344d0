/*
 * Holds one receipt row's data: a type code (1 read as a sale), payments, consolidated items,
 * integer amounts and a payment status.
 */
package co.tallato.receipt

import co.tallato.sdk.model.common.Payment
import co.tallato.widgets.util.ConsolidatedTicket

data class OrderData(
        val type : Int,
        var dateTime: String? = null,
        val payments: MutableList<Payment> = mutableListOf(),
        val orderItemList: MutableList<ConsolidatedTicket> = mutableListOf(),
        var discount: Int = 0,
        var subTotal: Int = 0,
        var total:Int = 0,
        val paymentStatus : String?)
