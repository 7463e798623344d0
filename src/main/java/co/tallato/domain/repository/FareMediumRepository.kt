package co.tallato.domain.repository

import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * Fare medium Repository performs all fetches and updates for fare medium (Card)
 */
interface FareMediumRepository : Repository {

    /**
     * Get fare mediums.
     * @param isOnTop parameter basically use for biometric login or 401 error
     */
    fun getFareMediums(isOnTop: Boolean): Observable<List<FareMedium>>

    /**
     * Removing fare medium (Delete card) from user based on uuid
     * @param uuid fare medium uuid
     */
    suspend fun removeFareMedium(uuid: String): Response<Any>

    /**
     * Transfer balance from one fare card to another account or another card
     * @param data transfer balance request data
     */
    suspend fun transferBalance(data:TransferBalanceRequestData): Response<Unit>

    /**
     * Get contents of a fare medium card
     * @param uuid fare medium uuid
     * @param isOnTop parameter basically use for biometric login or 401 error
     */
    fun getFareMediumContents(uuid: String, isOnTop: Boolean): Observable<FareMediumContents>

    /**
     * update a fare medium state.
     * @param id fare medium uuid
     * @param state state of a card
     */
    suspend fun updateFareMediumState(id: String, state: Int): Response<Any>

    /**
     * Get all virtual cards
     */
    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    /**
     * transfer virtual card
     * @param transferVirtualCardId virtual card id
     */
    fun transferVirtualCardAsync(transferVirtualCardId: String): Deferred<BMResponse>
    /**
     * Fetches the autoload configuration as a suspending call. Unlike the card lookups above, it
     * takes no uuid and no isOnTop flag, so the result is not tied to a single fare medium.
     */
    suspend fun getAutoLoadConfig(): Response<LoadConfig>

}
