/*
 * Declares re-sending the receipt of an order, given the order's UUID, through a Deferred.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface ResendReceiptRepository : Repository {

    fun resendReceiptAsync(orderUUID: String): Deferred<BMResponse>
}
