/*
 * Implements SendPassRepository by handing its single call to the remote store held by the
 * RepositoryImpl base. The NetworkManager and local store are only passed on to that base.
 */
package co.tallato.data.send_ticket

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.SendPassRepository
import kotlinx.coroutines.Deferred
import javax.inject.Inject

/** Every call goes to the backend. */
class SendPassRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: SendPassRemoteEntityStore,
    localStore: SendPassLocalEntityStore
) : RepositoryImpl<SendPassRemoteEntityStore, SendPassLocalEntityStore>(networkManager, remoteStore, localStore), SendPassRepository {

    /**
     * The Deferred is returned unawaited, so awaiting it and handling any failure it carries fall
     * to the caller.
     */
    override fun sendPassAsync(passUuid: String, receiverEmail: String): Deferred<BMResponse> =
        remoteStore.sendPassAsync(passUuid, receiverEmail)
}
