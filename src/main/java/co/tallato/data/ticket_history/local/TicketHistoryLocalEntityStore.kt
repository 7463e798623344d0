package co.tallato.data.ticket_history.local

/** Nothing of this feature is kept on the device. */
interface TicketHistoryLocalEntityStore
