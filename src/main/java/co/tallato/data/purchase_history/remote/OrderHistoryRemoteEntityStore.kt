/*
 * Declares the backend receipts call, which answers a Deferred BMResponse rather than suspending.
 */
package co.tallato.data.purchase_history.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface OrderHistoryRemoteEntityStore : RemoteEntityStore {

    fun getReceiptsAsync(per: Int, page: Int, sort_by: String, dir: String): Deferred<BMResponse>
}
