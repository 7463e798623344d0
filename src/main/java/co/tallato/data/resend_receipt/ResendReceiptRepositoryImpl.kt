/*
 * Asks the backend to resend an order's receipt by forwarding to the remote store. The network
 * manager and local store only go to RepositoryImpl.
 */
package co.tallato.data.resend_receipt

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.ResendReceiptRepository
import kotlinx.coroutines.Deferred
import javax.inject.Inject

/** Every call goes to the backend. */
class ResendReceiptRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: ResendReceiptRemoteEntityStore,
    localStore: ResendReceiptLocalEntityStore
) : RepositoryImpl<ResendReceiptRemoteEntityStore, ResendReceiptLocalEntityStore>(networkManager, remoteStore, localStore), ResendReceiptRepository {

    /**
     * Returns the Deferred at once; the outcome is known only when the caller awaits it.
     */
    override fun resendReceiptAsync(orderUUID: String): Deferred<BMResponse> =
        remoteStore.resendReceiptAsync(orderUUID)
}
