/*
 * Fetches store filter options in a coroutine and publishes the outcome through LiveData for the
 * UI to observe. loadFilters builds a search request with a fixed sort and hands it to the use
 * case. It then posts either the filter list or the first error. The call is bracketed by the
 * FETCHING_FILTERS and NONE display states. The LiveData holders are created lazily, on the first
 * access to their properties.
 */
package co.tallato.buy_tickets.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCase
import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCaseValue
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.sdk.post_body.PostSearch
import co.tallato.sdk.post_body.Sort

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StoreFiltersViewModel(private val useCase: StoreFilterUseCase) : ViewModel() {
    private val filtersLazy = lazy { MutableLiveData<List<FilterResult>>() }
    private val displayStatusLazy = lazy { MutableLiveData<DisplayState>() }
    private val errorLazy = lazy { MutableLiveData<BMError>() }
    val filtersLiveData: MutableLiveData<List<FilterResult>> by filtersLazy
    val displayStatus: MutableLiveData<DisplayState> by displayStatusLazy
    val errorLiveData: MutableLiveData<BMError> by errorLazy

    enum class DisplayState {
        FETCHING_FILTERS, NONE;
    }

    private fun prepareRequest(
        appliedFilters: List<AppliedFilter>,
        searchText: String?
    ): PostSearch {
        // Every request sorts by list_priority ascending, and callers cannot change that order.
        val sortList = listOf(Sort("list_priority", "asc"))
        return PostSearch("FILTER", appliedFilters, sortList, searchText)
    }

    fun loadFilters(appliedFilters: List<AppliedFilter>, searchText: String?): Job =
        viewModelScope.launch {
            displayStatus.postValue(DisplayState.FETCHING_FILTERS)
            val postSearch = prepareRequest(appliedFilters, searchText)
            val result = useCase(StoreFilterUseCaseValue(postSearch))
            if (result is Result.Success<SearchResponseData>) {
                // A success whose data is null posts nothing, so observers keep the previous
                // filter list.
                result.data.let { searchResponseData ->
                    searchResponseData?.let {
                        filtersLiveData.postValue(it.filterResults)
                    }
                }
            } else if (result is Result.Failure<SearchResponseData>) {
                // Only the first error in the failure's list reaches observers.
                errorLiveData.postValue(result.bmError.first())
            }

            // Runs after both branches, so the loading state clears on success, on failure and on
            // any other result type.
            displayStatus.postValue(DisplayState.NONE)
        }
}
