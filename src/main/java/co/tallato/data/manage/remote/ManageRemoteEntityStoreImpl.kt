/*
 * Each management call is carried out by one CoroutineOvertureApi method, reached through the
 * coroutineOvertureApi property inherited from OvertureRestApiStore. No method adds logic of its
 * own, so each result is the API's Response exactly as it comes back.
 */
package co.tallato.data.manage.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.VirtualCard
import javax.inject.Inject

class ManageRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), ManageRemoteEntityStore {

    /**
     * GET institutions.
     */
    override suspend fun getInstitutionList() = coroutineOvertureApi.getInstitutions()

    /**
     * GET fare_media/categories.
     */
    override suspend fun getFareMediaCategoriesAsync() = coroutineOvertureApi.getFareMediaCategories()

    /**
     * POST fare_media/virtual with the VirtualCard as its body.
     */
    override suspend fun createVirtualCardAsync(virtualCard: VirtualCard) = coroutineOvertureApi.createVirtualCard(virtualCard)

    /**
     * POST fare_media/link with the LinkExistingCard as its body.
     */
    override suspend fun linkExistingCardsAsync(linkExistingCard: LinkExistingCard) =
        coroutineOvertureApi.linkExistingCard(linkExistingCard)

    /**
     * The four autoload calls use GET, POST, PUT and DELETE on fare_media autoload paths; get and
     * delete put the uuid in the path, while save and update send only the PostAutoload body.
     */
    override suspend fun getAutoLoad(fareMediumUuid: String) = coroutineOvertureApi.getFareMediumAutoload(fareMediumUuid)

    override suspend fun saveAutoLoad(autoload: PostAutoload) = coroutineOvertureApi.saveFareMediumAutoload(autoload)

    override suspend fun updateAutoLoad(autoload: PostAutoload) = coroutineOvertureApi.updateFareMediumAutoload(autoload)

    override suspend fun deleteAutoLoad(fareMediumUuid: String) = coroutineOvertureApi.deleteFareMediumAutoload(fareMediumUuid)

    /**
     * GET fare_media/{uuid}/fare_cappings.
     */
    override suspend fun getInitFareCappings(fareMediumUuid: String) = coroutineOvertureApi.getInitFareCappings(fareMediumUuid)

    override suspend fun getTransactionsAsync(fareMediumUuid: String, limit: Int?) =
        coroutineOvertureApi.getTransactions(fareMediumUuid, limit)

    /**
     * POST institutions/{id}/upass_eligibility, with the institution id in the path and the
     * request data as the body.
     */
    override suspend fun checkUPassEligibility(id: String, body: UPassEligibilityRequestData) =
        coroutineOvertureApi.checkUPassEligibility(id, body)
}
