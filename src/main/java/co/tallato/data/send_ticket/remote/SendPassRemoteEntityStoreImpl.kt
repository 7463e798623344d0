/*
 * Backend side of pass sending: the call goes unchanged to the coroutine API from the
 * OvertureRestApiStore base, and its Deferred comes back unawaited.
 */
package co.tallato.data.send_ticket.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class SendPassRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), SendPassRemoteEntityStore {

    /**
     * coroutineOvertureApi resolves to the base-class member, since the constructor parameter of
     * that name is not a property.
     */
    override fun sendPassAsync(passUuid: String, receiverEmail: String): Deferred<BMResponse> =
        coroutineOvertureApi.sendPassAsync(passUuid, receiverEmail)
}
