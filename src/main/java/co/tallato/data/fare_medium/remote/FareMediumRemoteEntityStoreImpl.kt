/*
 * Fulfils the fare medium remote contract on top of OvertureRestApiStore, using two clients it
 * inherits from that base. The list and contents reads go through overtureRestApi as RxJava
 * streams. Each response passes through the inherited responseTransformer, and then the data
 * payload is unwrapped. Every other call is forwarded to service, and its coroutine result or
 * Deferred value is returned unchanged.
 */
package co.tallato.data.fare_medium.remote

import android.app.Application
import android.content.Context
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import javax.inject.Inject
import rx.Observable

class FareMediumRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : FareMediumRemoteEntityStore, OvertureRestApiStore(
    application,
    overtureRestApi,
    coroutineOvertureApi
) {

    private val applicationContext: Context = application.applicationContext

    override fun getFareMediums(): Observable<List<FareMedium>> {
        return overtureRestApi.getFareMedium()
            .compose(responseTransformer)
            .map {
                // Emits only the fare medium list held in the response's data envelope.
                it.data.fareMediums
            }
    }

    override fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents> {
        return overtureRestApi.getFareMediumContents(fareMediumUuid)
            .compose(responseTransformer)
            .map {
                it.data
            }
            .map {
                // Rebuilds the contents from three fields of the payload. If fares is null, the !!
                // throws inside map, so subscribers receive an error instead of a value.
                FareMediumContents(it.storedValue, it.fares!!, it.transferTime)
            }
    }

    override suspend fun updateFareMediumState(
        fareMediumUuid: String,
        state: Int
    ): Response<Any> {
        // Sends the update as a string map, so uuid "abc" with state 3 goes out as {uuid=abc,
        // state=3}, with both values as strings.
        return service.updateFareMediaState(
            mapOf(
                "uuid" to fareMediumUuid,
                "state" to state.toString()
            )
        )
    }

    override suspend fun removeFareMedium(fareMediumUuid: String): Response<Any> {
        return service.removeFareMedia(fareMediumUuid)
    }

    override fun getAllVirtualCardsAsync() =
        service.getAllVirtualCardsAsync()

    override fun transferVirtualCardAsync(fareMediumId: String) =
        service.transferVirtualCardAsync(fareMediumId, Unit)

    override suspend fun getAutoLoadConfig() = service.getAutoLoadConfig()

    override suspend fun transferBalance(data: TransferBalanceRequestData) =
        service.transferBalance(data)
}
