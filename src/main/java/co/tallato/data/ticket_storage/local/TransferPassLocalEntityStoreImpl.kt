/*
 * Empty local store, injectable to fill the transfer repository's local-store slot.
 */
package co.tallato.data.ticket_storage.local

import javax.inject.Inject

class TransferPassLocalEntityStoreImpl @Inject constructor() : TransferPassLocalEntityStore
