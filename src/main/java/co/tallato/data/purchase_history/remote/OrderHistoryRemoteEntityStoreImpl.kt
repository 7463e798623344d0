/*
 * Fetches receipts through the coroutine client from OvertureRestApiStore, passing the four
 * arguments on in the same order and returning its Deferred untouched.
 */
package co.tallato.data.purchase_history.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class OrderHistoryRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), OrderHistoryRemoteEntityStore {

    /**
     * Not a suspend function: the caller awaits the returned Deferred to get the BMResponse.
     */
    override fun getReceiptsAsync(per: Int, page: Int, sort_by: String, dir: String): Deferred<BMResponse> =
        coroutineOvertureApi.getReceiptsAsync(per, page, sort_by, dir)
}
