/*
 * Posts the field map to the ticketing API's support path through the inherited
 * coroutineOvertureApi and returns its Response untouched.
 */
package co.tallato.data.native_app_support.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import javax.inject.Inject

class NativeAppSupportRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), NativeAppSupportRemoteEntityStore {

    override suspend fun sendAppSupport(params: Map<String, String>): Response<Any> =
        coroutineOvertureApi.sendAppSupport(params)
}
