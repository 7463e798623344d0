/*
 * Implements SubscriptionsRepository over the remote store held by the RepositoryImpl base. Both
 * calls pass their arguments through and return the store's Deferred, while the local store and
 * NetworkManager are only given to the base.
 */
package co.tallato.data.subscriptions

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.SubscriptionsRepository
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import javax.inject.Inject

/** Every call goes to the backend. */
class SubscriptionsRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: SubscriptionsRemoteEntityStore,
    localStore: SubscriptionsLocalEntityStore
) : RepositoryImpl<SubscriptionsRemoteEntityStore, SubscriptionsLocalEntityStore>(networkManager, remoteStore, localStore), SubscriptionsRepository {

    /**
     * There is no connectivity check or cached fallback here, and a null fareMediumId reaches the
     * remote store unchanged.
     */
    override fun getSubscriptions(fareMediumId: String?): Deferred<BMResponse> =
        remoteStore.getSubscriptions(fareMediumId)

    /**
     * The Deferred is returned unawaited, so the caller decides when to read the cancel result.
     */
    override fun cancelSubscriptions(subscriptionUuid: String, jsonObject: JsonObject): Deferred<BMResponse> =
        remoteStore.cancelSubscriptions(subscriptionUuid, jsonObject)
}
