/*
 * Backend side of ticket history: the request goes unchanged to the coroutine API inherited from
 * OvertureRestApiStore.
 */
package co.tallato.data.ticket_history.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class TicketHistoryRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), TicketHistoryRemoteEntityStore {

    /**
     * The three paging arguments reach the API exactly as given, a null nextPageURL included, and
     * the Deferred is returned without awaiting.
     */
    override fun getTicketHistoryAsync(perPage: Int, status: String, nextPageURL: String?): Deferred<BMResponse> =
        coroutineOvertureApi.getTicketHistoryAsync(perPage, status, nextPageURL)
}
