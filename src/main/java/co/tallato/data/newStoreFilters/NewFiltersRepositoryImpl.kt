/*
 * Implements StoreFiltersRepository by handing the search body straight to the remote store. The
 * NetworkManager and local store are only passed up to RepositoryImpl and are not consulted here,
 * so filter results in this class come from the remote store.
 */
package co.tallato.data.newStoreFilters

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.domain.repository.StoreFiltersRepository
import co.tallato.sdk.post_body.PostSearch
import javax.inject.Inject

class NewFiltersRepositoryImpl @Inject constructor(networkManager: NetworkManager,
                               private val remoteEntityStore: NewFiltersRemoteEntityStore,
                               localEntityStore: NewFiltersLocalEntityStore) :
    RepositoryImpl<NewFiltersRemoteEntityStore, NewFiltersLocalEntityStore>(networkManager, remoteEntityStore, localEntityStore), StoreFiltersRepository {

    /**
     * There is no caching or fallback: the remote store's Response is returned unchanged,
     * including any failure it carries.
     */
    override suspend fun getStoreFilters(search: PostSearch): co.tallato.domain.model.common.Response<SearchResponseData> {
        return remoteEntityStore.getStoreFilters(search)
    }
}
