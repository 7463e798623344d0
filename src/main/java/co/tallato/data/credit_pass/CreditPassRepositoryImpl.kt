/*
 * Repository for crediting a pass, built on RepositoryImpl, which keeps the network manager and
 * both stores. creditPassAsync hands the request and deep-link token straight to the remote store
 * and returns its Deferred without awaiting it, so the caller must await it.
 */
package co.tallato.data.credit_pass

import co.tallato.data.RepositoryImpl
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStore
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.model.credit_pass.CreditPassRequest
import co.tallato.domain.repository.CreditPassRepository
import javax.inject.Inject

/** Every call goes to the remote store; nothing is cached. */
class CreditPassRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: CreditPassRemoteEntityStore,
    localStore: CreditPassLocalEntityStore
) : RepositoryImpl<CreditPassRemoteEntityStore, CreditPassLocalEntityStore>(networkManager, remoteStore, localStore), CreditPassRepository {

    /**
     * The local store takes no part in this call.
     */
    override fun creditPassAsync(request: CreditPassRequest, deeplinkJwtToken: String) =
        remoteStore.creditPassAsync(request, deeplinkJwtToken)
}
