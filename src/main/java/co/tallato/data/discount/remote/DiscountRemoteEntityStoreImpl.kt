/*
 * Calculates a discount through the ticketing API, using the coroutineOvertureApi inherited from
 * OvertureRestApiStore, and returns the Deferred without awaiting it.
 */
package co.tallato.data.discount.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.discount.DiscountCalculationRequest
import javax.inject.Inject

class DiscountRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), DiscountRemoteEntityStore {

    /**
     * The name here has no Async suffix, but the call maps to discountCalculationAsync, a POST to
     * discounts/calculation with the token as the deeplink_token query.
     */
    override fun discountCalculation(request: DiscountCalculationRequest, deeplinkJwtToken: String) =
        coroutineOvertureApi.discountCalculationAsync(request, deeplinkJwtToken)
}
