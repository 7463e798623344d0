/*
 * Resends a receipt through the coroutine client inherited from OvertureRestApiStore, passing the
 * order UUID on and returning the client's Deferred untouched.
 */
package co.tallato.data.resend_receipt.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class ResendReceiptRemoteRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), ResendReceiptRemoteEntityStore {

    /**
     * Not a suspend function: the caller awaits the Deferred to learn the result.
     */
    override fun resendReceiptAsync(orderUUID: String): Deferred<BMResponse> =
        coroutineOvertureApi.resendReceiptAsync(orderUUID)
}
