/*
 * Empty local store, injectable so that the repository's local-store slot can be filled.
 */
package co.tallato.data.send_ticket.local

import javax.inject.Inject

class SendPassLocalEntityStoreImpl @Inject constructor() : SendPassLocalEntityStore
