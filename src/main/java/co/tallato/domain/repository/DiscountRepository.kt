/*
 * Declares the discount price calculation, which is sent with a deeplink JWT and answered later
 * through a Deferred.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.discount.DiscountCalculationRequest
import kotlinx.coroutines.Deferred

interface DiscountRepository : Repository {

    /** The answer's data.discountData holds the prices. */
    fun discountCalculation(request: DiscountCalculationRequest, deeplinkJwtToken: String): Deferred<BMResponse>
}
