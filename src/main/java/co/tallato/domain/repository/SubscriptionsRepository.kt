/*
 * Declares listing subscriptions, optionally for a single fare medium, and cancelling one
 * subscription with a free-form JSON body.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred

interface SubscriptionsRepository : Repository {

    fun getSubscriptions(fareMediumId: String?): Deferred<BMResponse>

    fun cancelSubscriptions(subscriptionUuid: String, jsonObject: JsonObject): Deferred<BMResponse>
}
