/*
 * Declares the remote operations for fare media: listing them, reading their contents, changing
 * state, removing them, listing and transferring virtual cards, the auto-load config and balance
 * transfer. Reads come back as RxJava Observables and changes as suspend calls returning Response.
 * The virtual card calls return Deferred values that callers must await.
 */
package co.tallato.data.fare_medium.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import kotlinx.coroutines.Deferred
import rx.Observable

interface FareMediumRemoteEntityStore : RemoteEntityStore {

    fun getFareMediums(): Observable<List<FareMedium>>

    fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents>

    /**
     * The state is an integer code, and the implementation sends it to the server as its decimal
     * string form.
     */
    suspend fun updateFareMediumState(
        fareMediumUuid: String,
        state: Int
    ): Response<Any>

    suspend fun removeFareMedium(fareMediumUuid: String): Response<Any>

    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse>

    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    suspend fun transferBalance(data: TransferBalanceRequestData): Response<Unit>

}
