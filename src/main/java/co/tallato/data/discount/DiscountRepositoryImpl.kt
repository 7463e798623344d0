/*
 * Repository for discount calculation, built on RepositoryImpl. discountCalculation passes the
 * request and deep-link token to the remote store and returns its Deferred without awaiting it;
 * the local store takes no part and nothing is kept.
 */
package co.tallato.data.discount

import co.tallato.data.RepositoryImpl
import co.tallato.data.discount.local.DiscountLocalEntityStore
import co.tallato.data.discount.remote.DiscountRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.model.discount.DiscountCalculationRequest
import co.tallato.domain.repository.DiscountRepository
import javax.inject.Inject

/** Every call goes to the remote store; nothing is cached. */
class DiscountRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: DiscountRemoteEntityStore,
    localStore: DiscountLocalEntityStore
) : RepositoryImpl<DiscountRemoteEntityStore, DiscountLocalEntityStore>(networkManager, remoteStore, localStore), DiscountRepository {

    /**
     * The caller must await the Deferred returned here.
     */
    override fun discountCalculation(request: DiscountCalculationRequest, deeplinkJwtToken: String) =
        remoteStore.discountCalculation(request, deeplinkJwtToken)
}
