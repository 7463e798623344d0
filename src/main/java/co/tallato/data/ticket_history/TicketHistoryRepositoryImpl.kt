/*
 * Implements TicketHistoryRepository by forwarding the paged history request to the remote store
 * held by RepositoryImpl and returning its Deferred unawaited.
 */
package co.tallato.data.ticket_history

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.TicketHistoryRepository
import kotlinx.coroutines.Deferred
import javax.inject.Inject

/** Every call goes to the backend. */
class TicketHistoryRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: TicketHistoryRemoteEntityStore,
    localStore: TicketHistoryLocalEntityStore
) : RepositoryImpl<TicketHistoryRemoteEntityStore, TicketHistoryLocalEntityStore>(networkManager, remoteStore, localStore), TicketHistoryRepository {

    /**
     * perPage, status and nextPageURL pass through unchanged. No default page size or status is
     * applied, and a null nextPageURL is forwarded as null.
     */
    override fun getTicketHistoryAsync(perPage: Int, status: String, nextPageURL: String?): Deferred<BMResponse> =
        remoteStore.getTicketHistoryAsync(perPage, status, nextPageURL)
}
