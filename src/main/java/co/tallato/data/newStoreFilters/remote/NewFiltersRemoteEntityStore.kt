/*
 * Contract for fetching store filters remotely: a suspending call that takes a PostSearch body and
 * yields a Response wrapping SearchResponseData.
 */
package co.tallato.data.newStoreFilters.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.sdk.post_body.PostSearch

interface NewFiltersRemoteEntityStore : RemoteEntityStore {

    suspend fun getStoreFilters(search: PostSearch): co.tallato.domain.model.common.Response<SearchResponseData>
}
