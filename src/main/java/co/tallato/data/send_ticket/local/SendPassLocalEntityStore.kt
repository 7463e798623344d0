package co.tallato.data.send_ticket.local

/** Nothing of this feature is kept on the device. */
interface SendPassLocalEntityStore
