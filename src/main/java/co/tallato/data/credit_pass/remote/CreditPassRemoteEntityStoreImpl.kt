/*
 * Sends the credit request through the ticketing API's POST passes/credit, with the token as the
 * deeplink_token query. coroutineOvertureApi is inherited from OvertureRestApiStore, and the
 * Deferred is returned without awaiting it.
 */
package co.tallato.data.credit_pass.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.credit_pass.CreditPassRequest
import javax.inject.Inject

class CreditPassRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), CreditPassRemoteEntityStore {

    override fun creditPassAsync(request: CreditPassRequest, deeplinkJwtToken: String) =
        coroutineOvertureApi.creditPassAsync(request, deeplinkJwtToken)
}
