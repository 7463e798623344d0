/*
 * Declares one suspend search call that returns store filter results as a Response of
 * SearchResponseData.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.sdk.post_body.PostSearch

interface StoreFiltersRepository:Repository {

    suspend fun getStoreFilters(post: PostSearch): Response<SearchResponseData>

}
