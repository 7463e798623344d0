/*
 * Builds the store filter view model over the real use case, repository and remote store, all
 * wired to the TestBackend rule. It then applies one rider filter and checks which filters are
 * left with no applied value. The load runs as a job whose work is posted to the main looper. So
 * the test drains that looper until the job completes, and only then reads the view model's live
 * data.
 */
package co.tallato.buy_tickets.filters

import android.os.Looper
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl
import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store's filter screen model: the filters still open once one is applied. */
@RunWith(RobolectricTestRunner::class)
class StoreFiltersViewModelTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun applyingAFilterLeavesTheOthersAndEndsTheFetchingState() {
        val viewModel = StoreFiltersViewModel(StoreFilterUseCase(NewFiltersRepositoryImpl(backend.networkManager,
            NewFiltersRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            NewFiltersLocalEntityStoreImpl()), BmErrorHandler()))
        val rider = AppliedFilter(null, null, "filter-rider", "rider-reduced", "rider-reduced", null, null, null)

        // The model works on the main thread, which the test runs on: its looper is turned until the job ends.
        val job = viewModel.loadFilters(listOf(rider), null)
        // Ten seconds bounds the wait, so a job that never finishes fails the assertions below
        // instead of hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle after the loop runs anything posted to the main looper during the last
        // pass or at completion, before the live data is read.
        shadowOf(Looper.getMainLooper()).idle()

        val filters = viewModel.filtersLiveData.value!!
        // Only filters with no applied value are kept. The rider filter applied above is expected
        // to drop out, which leaves just the one named Valid for.
        assertEquals(listOf("Valid for"), filters.filter { it.appliedFilters.isNullOrEmpty() }.map { it.displayName })
        assertEquals(StoreFiltersViewModel.DisplayState.NONE, viewModel.displayStatus.value)
    }
}
