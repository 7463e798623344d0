/*
 * Backend side of subscriptions: both calls go straight to the coroutine API inherited from
 * OvertureRestApiStore, and each Deferred is returned without being awaited.
 */
package co.tallato.data.subscriptions.Remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class SubscriptionsRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), SubscriptionsRemoteEntityStore {

    /**
     * A null fareMediumId is forwarded as is; nothing here checks or replaces it.
     */
    override fun getSubscriptions(fareMediumId: String?): Deferred<BMResponse> =
        coroutineOvertureApi.getSubscriptionsAsync(fareMediumId)

    /**
     * The JsonObject body is passed through untouched, and no fields are added or validated before
     * the call.
     */
    override fun cancelSubscriptions(subscriptionUuid: String, jsonObject: JsonObject): Deferred<BMResponse> =
        coroutineOvertureApi.cancelSubscriptionAsync(subscriptionUuid, jsonObject)
}
