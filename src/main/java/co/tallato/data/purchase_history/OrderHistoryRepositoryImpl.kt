/*
 * Gives paged access to past receipts by forwarding to the remote store. Nothing is kept locally,
 * and the network manager goes to RepositoryImpl without being consulted here.
 */
package co.tallato.data.purchase_history

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.OrderHistoryRepository
import kotlinx.coroutines.Deferred
import javax.inject.Inject

/** Every call goes to the backend. */
class OrderHistoryRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: OrderHistoryRemoteEntityStore,
    localStore: OrderHistoryLocalEntityStore
) : RepositoryImpl<OrderHistoryRemoteEntityStore, OrderHistoryLocalEntityStore>(networkManager, remoteStore, localStore), OrderHistoryRepository {

    /**
     * Returns the Deferred at once; the caller awaits it to get the BMResponse or the failure.
     */
    override fun getReceiptsAsync(per: Int, page: Int, sort_by: String, dir: String): Deferred<BMResponse> =
        remoteStore.getReceiptsAsync(per, page, sort_by, dir)
}
