/*
 * Empty local store, injectable to fill the ticket history repository's local-store slot.
 */
package co.tallato.data.ticket_history.local

import javax.inject.Inject

class TicketHistoryLocalEntityStoreImpl @Inject constructor() : TicketHistoryLocalEntityStore
