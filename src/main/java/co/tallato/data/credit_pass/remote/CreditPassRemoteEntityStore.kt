/*
 * Remote contract for crediting a pass from a request and a deep-link token, answering with a
 * Deferred raw BMResponse.
 */
package co.tallato.data.credit_pass.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.credit_pass.CreditPassRequest
import kotlinx.coroutines.Deferred

interface CreditPassRemoteEntityStore : RemoteEntityStore {

    fun creditPassAsync(request: CreditPassRequest, deeplinkJwtToken: String): Deferred<BMResponse>
}
