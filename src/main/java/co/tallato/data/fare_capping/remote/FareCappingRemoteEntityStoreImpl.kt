/*
 * Fetches fare cappings with a GET to fare_cappings through the coroutineOvertureApi inherited
 * from OvertureRestApiStore. The API's non-null body type is returned where this interface allows
 * null.
 */
package co.tallato.data.fare_capping.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.common.Response
import javax.inject.Inject

class FareCappingRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), FareCappingRemoteEntityStore {

    override suspend fun getFareCappings(): Response<FareCappingResponse?> = coroutineOvertureApi.getFareCappings()
}
