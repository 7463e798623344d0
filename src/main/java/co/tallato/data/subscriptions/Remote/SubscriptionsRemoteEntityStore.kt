/*
 * Remote contract for subscriptions: a list call and a cancel call, each returning a Deferred
 * BMResponse.
 */
package co.tallato.data.subscriptions.Remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred

interface SubscriptionsRemoteEntityStore : RemoteEntityStore {

    /**
     * fareMediumId is nullable, so implementations must accept a call without one.
     */
    fun getSubscriptions(fareMediumId: String?): Deferred<BMResponse>

    fun cancelSubscriptions(subscriptionUuid: String, jsonObject: JsonObject): Deferred<BMResponse>
}
