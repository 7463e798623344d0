/*
 * Remote contract for transferring a pass: it suspends with a pass uuid and a destination string
 * and returns a Response of TransferPassResponse.
 */
package co.tallato.data.ticket_storage.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse

interface TransferPassRemoteEntityStore : RemoteEntityStore {

    suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse>
}
