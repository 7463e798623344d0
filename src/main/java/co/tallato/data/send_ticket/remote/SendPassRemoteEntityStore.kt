/*
 * Remote contract behind pass sending: one call with a pass uuid and a receiver email, answered as
 * a Deferred BMResponse.
 */
package co.tallato.data.send_ticket.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface SendPassRemoteEntityStore : RemoteEntityStore {

    fun sendPassAsync(passUuid: String, receiverEmail: String): Deferred<BMResponse>
}
