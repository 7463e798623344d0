/*
 * Backend side of pass transfer: the suspending call goes unchanged to the coroutine API inherited
 * from OvertureRestApiStore.
 */
package co.tallato.data.ticket_storage.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import javax.inject.Inject

class TransferPassRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), TransferPassRemoteEntityStore {

    /**
     * passUuid and destination are not checked or reformatted here, and the Response is returned
     * exactly as the API gives it.
     */
    override suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse> =
        coroutineOvertureApi.transferPass(passUuid, destination)
}
