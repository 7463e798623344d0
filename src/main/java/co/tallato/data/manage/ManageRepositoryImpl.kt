/*
 * Implements ManageRepository for institutions, fare media categories, virtual and linked cards,
 * auto-load, fare capping, transactions and U-Pass eligibility. Every method here forwards its
 * arguments unchanged to the remote store and returns that store's result, so none of these
 * overrides caches anything or reads the local store. The network manager and local store are only
 * handed to the RepositoryImpl base.
 */
package co.tallato.data.manage

import co.tallato.data.RepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStore
import co.tallato.data.manage.remote.ManageRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.VirtualCard
import co.tallato.domain.repository.ManageRepository
import javax.inject.Inject

class ManageRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: ManageRemoteEntityStore,
    localStore: ManageLocalEntityStore
) : RepositoryImpl<ManageRemoteEntityStore, ManageLocalEntityStore>(
    networkManager,
    remoteStore,
    localStore
), ManageRepository {

    override suspend fun getInstitutionList() =
        remoteStore.getInstitutionList()

    override suspend fun getFareMediaCategoriesAsync() =
        remoteStore.getFareMediaCategoriesAsync()

    override suspend fun createVirtualCardAsync(data: VirtualCard) =
        remoteStore.createVirtualCardAsync(data)

    override suspend fun linkExistingCardsAsync(data: LinkExistingCard) =
        remoteStore.linkExistingCardsAsync(data)

    /**
     * The repository names use Autoload while the store uses AutoLoad, and the four auto-load
     * methods map one to one onto the store's methods.
     */
    override suspend fun getAutoload(fareMediumUuid: String) =
        remoteStore.getAutoLoad(fareMediumUuid)

    override suspend fun saveAutoload(autoload: PostAutoload) =
        remoteStore.saveAutoLoad(autoload)

    override suspend fun updateAutoload(autoload: PostAutoload) =
        remoteStore.updateAutoLoad(autoload)

    override suspend fun deleteAutoload(fareMediumUuid: String) =
        remoteStore.deleteAutoLoad(fareMediumUuid)

    override suspend fun getInitFareCappings(fareMediaId: String) =
        remoteStore.getInitFareCappings(fareMediaId)

    /**
     * A null limit is passed through as is, so how it bounds the returned transactions is left to
     * the remote store.
     */
    override suspend fun getTransactionsAsync(
        fareMediaId: String,
        limit: Int?
    ) = remoteStore!!.getTransactionsAsync(fareMediaId, limit)

    override suspend fun checkUPassEligibility(
        fareMediaId: String,
        data: UPassEligibilityRequestData
    ) = remoteStore.checkUPassEligibility(fareMediaId, data)
}
