/*
 * Declares the backend resend call, keyed by the order's UUID and answering a Deferred.
 */
package co.tallato.data.resend_receipt.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface ResendReceiptRemoteEntityStore : RemoteEntityStore {

    fun resendReceiptAsync(orderUUID: String): Deferred<BMResponse>
}
