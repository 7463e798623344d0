/*
 * Searches the store through NewFiltersRepositoryImpl and StoreFilterUseCase. One PostSearch of
 * type "FILTER" lists the available filters. A second search of type "ENTITY", carrying one
 * applied filter, lists the products that filter leaves. Both searches sort by list_priority
 * ascending, so the asserted names are compared in order.
 */
package co.tallato.domain.interactor.newStoreFilters

import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.sdk.post_body.PostSearch
import co.tallato.sdk.post_body.Sort
import co.tallato.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store's filters, and the products an applied filter leaves. */
@RunWith(RobolectricTestRunner::class)
class StoreFiltersTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun anAppliedFilterNarrowsTheProducts() = runBlocking {
        val repository = NewFiltersRepositoryImpl(backend.networkManager,
            NewFiltersRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            NewFiltersLocalEntityStoreImpl())
        // A new BmErrorHandler is used here instead of the backend's handler; only successful
        // searches are asserted.
        val search = StoreFilterUseCase(repository, BmErrorHandler())
        val byPriority = listOf(Sort("list_priority", "asc"))
        // No applied filters, so the answer is the filter groups themselves, in priority order.
        val filters = search(StoreFilterUseCaseValue(PostSearch("FILTER", emptyList(), byPriority, null))) as Result.Success
        assertEquals(listOf("Rider", "Valid for"), filters.data!!.filterResults!!.map { it.displayName })

        // Selects the rider-reduced option of the filter-rider group; the other positional fields
        // stay null.
        val reduced = AppliedFilter(null, null, "filter-rider", "rider-reduced", "rider-reduced", null, null, null)
        val products = search(StoreFilterUseCaseValue(PostSearch("ENTITY", listOf(reduced), byPriority, null))) as Result.Success
        // Only reduced-rider products are left, in list_priority order.
        assertEquals(listOf("Reduced single ride", "Reduced day pass", "Reduced airport 30-day pass"), products.data!!.filterResults!!.map { it.name })
    }
}
