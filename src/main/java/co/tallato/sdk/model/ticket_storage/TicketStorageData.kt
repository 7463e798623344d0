package co.tallato.sdk.model.ticket_storage

import co.tallato.sdk.Pass

/**
 * A row of the ticket storage screen: a pass and where a tap moves it. iconCustomMessage, when
 * set, says why the pass cannot move.
 */
data class TicketStorageData(
        val pass: Pass?,
        val target: TicketStorageTargetType,
        val iconCustomMessage: String? = null
)
