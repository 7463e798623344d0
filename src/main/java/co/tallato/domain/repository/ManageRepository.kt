package co.tallato.domain.repository

import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.model.autoload.DeleteAutoload
import co.tallato.domain.model.autoload.FareMediumAutoload
import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.TransactionsResponse
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.FareCategoryResponse
import co.tallato.domain.model.manage.InstitutionListData
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import co.tallato.domain.model.manage.VirtualCard

/**
 * Manage Repository contains all the network related functionality for Manage screen
 */
interface ManageRepository : Repository {

    /**
     * End point to check eligibility for uPass for a given uuid
     * @param body request body
     * @param id fare medium uuid
     */
    suspend fun checkUPassEligibility(id: String, body: UPassEligibilityRequestData): Response<UPassEligibilityResponseData>

    /**
     * Despite the Async suffix, this is a suspend function that returns a Response, not a
     * Deferred. Callers call it directly rather than awaiting it.
     */
    suspend fun createVirtualCardAsync(cardBody: VirtualCard): Response<Data>

    /**
     * get transactions for an account
     */
    suspend fun getTransactionsAsync(accountUuid: String, partnerId: Int?): Response<TransactionsResponse>

    /**
     * Link existing cards
     * @param smartCard request body
     */
    suspend fun linkExistingCardsAsync(smartCard: LinkExistingCard): Response<AddSmartCard>

    /**
     * Looks up fare capping data for the given fare medium uuid.
     */
    suspend fun getInitFareCappings(uuid: String): Response<InitFareCappingData>

    suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse>

    suspend fun getInstitutionList(): Response<InstitutionListData>

    /**
     * Save and update both take a PostAutoload body, so the body, not the method, carries which
     * fare medium is meant.
     */
    suspend fun saveAutoload(postAutoload: PostAutoload): Response<Autoload>

    suspend fun updateAutoload(autoloadData: PostAutoload): Response<Autoload>

    /**
     * Delete and fetch are keyed by fare medium uuid alone.
     */
    suspend fun deleteAutoload(fareMediumUuid: String): Response<DeleteAutoload>

    suspend fun getAutoload(fareMediumUuid: String): Response<FareMediumAutoload>
}
