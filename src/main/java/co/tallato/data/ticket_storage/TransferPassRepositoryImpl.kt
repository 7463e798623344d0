/*
 * Implements TransferPassRepository by handing the transfer to the remote store held by
 * RepositoryImpl. Unlike the Deferred-based repositories, this call suspends and returns a
 * finished Response.
 */
package co.tallato.data.ticket_storage

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import co.tallato.domain.repository.TransferPassRepository
import javax.inject.Inject

/** Every call goes to the backend. */
class TransferPassRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: TransferPassRemoteEntityStore,
    localStore: TransferPassLocalEntityStore
) : RepositoryImpl<TransferPassRemoteEntityStore, TransferPassLocalEntityStore>(networkManager, remoteStore, localStore), TransferPassRepository {

    /**
     * There is no try or catch here, so any exception from the remote store reaches the caller,
     * and the Response comes back unchanged.
     */
    override suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse> =
        remoteStore.transferPass(passUuid, destination)
}
