/*
 * Fetches store filter search results by passing the value's postSearch field to the filters
 * repository and returning its response unmodified.
 */
package co.tallato.domain.interactor.newStoreFilters

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.domain.repository.StoreFiltersRepository

class StoreFilterUseCase(
    private val repository: StoreFiltersRepository,
    errorHandler: BmErrorHandler
) : UseCaseV2<StoreFilterUseCaseValue, SearchResponseData>(errorHandler) {


    /**
     * Only the value's postSearch field is read here.
     */
    override suspend fun execute(value: StoreFilterUseCaseValue): Response<SearchResponseData> {
        return repository.getStoreFilters(
            value.postSearch
        )
    }
}
