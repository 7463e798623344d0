/*
 * Remote side of store filters, built on OvertureRestApiStore, which supplies the
 * coroutineOvertureApi used here. getStoreFilters passes the search to postSearch on that API and
 * returns its Response unchanged, with no mapping or caching.
 */
package co.tallato.data.newStoreFilters.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.sdk.post_body.PostSearch
import javax.inject.Inject

class NewFiltersRemoteEntityStoreImpl @Inject constructor(application: Application, overtureRestApi: OvertureRestApi,coroutineOvertureApi: CoroutineOvertureApi) :
        OvertureRestApiStore(application, overtureRestApi,coroutineOvertureApi), NewFiltersRemoteEntityStore {

    override suspend fun getStoreFilters(search: PostSearch): co.tallato.domain.model.common.Response<SearchResponseData> {
        return coroutineOvertureApi.postSearch(search)
    }
}
