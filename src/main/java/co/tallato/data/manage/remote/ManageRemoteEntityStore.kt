/*
 * Contract for the fare media management calls: institutions and categories, adding virtual or
 * existing cards, each medium's autoload, fare cappings and transactions, and UPass eligibility.
 * Every member suspends and returns the common Response wrapper.
 */
package co.tallato.data.manage.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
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

interface ManageRemoteEntityStore : RemoteEntityStore {

    suspend fun getInstitutionList(): Response<InstitutionListData>

    suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse>

    /**
     * Suspends, like every member here, even though its name ends in Async; the new card comes
     * back in the generic Data type.
     */
    suspend fun createVirtualCardAsync(virtualCard: VirtualCard): Response<Data>

    suspend fun linkExistingCardsAsync(linkExistingCard: LinkExistingCard): Response<AddSmartCard>

    suspend fun getAutoLoad(fareMediumUuid: String): Response<FareMediumAutoload>

    /**
     * saveAutoLoad creates an autoload and updateAutoLoad replaces one, both with the same
     * PostAutoload body, while getAutoLoad and deleteAutoLoad name the medium by its uuid.
     */
    suspend fun saveAutoLoad(autoload: PostAutoload): Response<Autoload>

    suspend fun updateAutoLoad(autoload: PostAutoload): Response<Autoload>

    suspend fun deleteAutoLoad(fareMediumUuid: String): Response<DeleteAutoload>

    /**
     * Fare cappings for one medium, unlike getFareCappings in FareCappingRemoteEntityStore, which
     * takes no medium.
     */
    suspend fun getInitFareCappings(fareMediumUuid: String): Response<InitFareCappingData>

    suspend fun getTransactionsAsync(fareMediumUuid: String, limit: Int?): Response<TransactionsResponse>

    /**
     * id names the institution, not a fare medium.
     */
    suspend fun checkUPassEligibility(id: String, body: UPassEligibilityRequestData): Response<UPassEligibilityResponseData>
}
