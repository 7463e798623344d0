package co.tallato.data.ticket_storage.local

/** Nothing of this feature is kept on the device. */
interface TransferPassLocalEntityStore
