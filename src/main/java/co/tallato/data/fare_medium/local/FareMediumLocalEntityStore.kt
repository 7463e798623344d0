/*
 * Reads and saves of the fare media, and of each medium's contents, are RxJava 1 Observables, and
 * deleteAll clears the store. The suspend and Deferred members return the same types as the
 * matching CoroutineOvertureApi calls, such as transferBalance, getAutoLoadConfig and
 * getAllVirtualCardsAsync.
 */
package co.tallato.data.fare_medium.local

import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import kotlinx.coroutines.Deferred
import rx.Observable

/** The fare media cached on the device, for use offline. */
interface FareMediumLocalEntityStore {

    fun getFareMediums(): Observable<List<FareMedium>>

    fun saveFareMediums(newFareMediumList: List<FareMedium>): Observable<List<FareMedium>>

    fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents>

    fun saveFareMediumContents(fareMediumUuid: String, fareMediumContents: FareMediumContents): Observable<FareMediumContents>

    fun deleteAll()

    suspend fun transferBalance(data: TransferBalanceRequestData): Response<Unit>

    /**
     * state is an Int here, while the ticketing API's updateFareMediaState takes it as a string
     * form field beside uuid.
     */
    suspend fun updateFareMediumState(fareMediumId: String, state: Int): Response<Any>

    suspend fun removeFareMedium(fareMediumId: String): Response<Any>

    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse>
}
