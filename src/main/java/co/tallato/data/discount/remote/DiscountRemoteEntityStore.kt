/*
 * Remote contract for calculating a discount from a request and a deep-link token, answering with
 * a Deferred raw BMResponse.
 */
package co.tallato.data.discount.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.discount.DiscountCalculationRequest
import kotlinx.coroutines.Deferred

interface DiscountRemoteEntityStore : RemoteEntityStore {

    fun discountCalculation(request: DiscountCalculationRequest, deeplinkJwtToken: String): Deferred<BMResponse>
}
