/*
 * Declares the call that credits a pass, authorised by a deeplink JWT and answered through a
 * Deferred.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.credit_pass.CreditPassRequest
import kotlinx.coroutines.Deferred

interface CreditPassRepository : Repository {

    fun creditPassAsync(request: CreditPassRequest, deeplinkJwtToken: String): Deferred<BMResponse>
}
