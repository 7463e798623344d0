/*
 * Loads a fare medium's contents by uuid and turns the result into LiveData for the screen. A
 * loading state comes first. Success then gives either the fares with a content state, or a
 * no-data state plus an accessibility trigger, and both cases post an analytics status pair.
 * Failures go to the inherited errorLiveData.
 */
package co.tallato.manage.available_passes

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.fare_medium.FareMediumRequestValues
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.tgt.R
import rx.SingleSubscriber
import javax.inject.Inject

class AvailablePassesViewModel @Inject constructor() : BaseViewModel() {
    @Inject
    lateinit var fareMediumContentUseCase: GetFareMediumContents

    /**
     * Each stream is created the first time its getter is called, and the same instance is
     * returned after that.
     */
    private val faresLiveDataLazy = lazy { MutableLiveData<List<Fare>>() }
    private val displayLiveDataLazy = lazy { MutableLiveData<Display>() }
    private val analyticsStatusMessageLiveDataLazy = lazy { MutableLiveData<Pair<String, String>>() }
    private val accessibilityLiveDataLazy = lazy { MutableLiveData<Boolean>() }

    fun getAccessibilityLiveData() = accessibilityLiveDataLazy.value

    fun getAnalyticsStatusMessageLiveData() = analyticsStatusMessageLiveDataLazy.value

    fun getDisplayLiveData() = displayLiveDataLazy.value

    fun getFaresLiveData() = faresLiveDataLazy.value

    fun getFares(uuid: String) {
        getDisplayLiveData().value = Display.EmptyState.Loading(R.drawable.available_passes_empty_state,
                R.string.loading)
        fareMediumContentUseCase.singleExecute(FareMediumRequestValues(uuid),
                object : SingleSubscriber<FareMediumContents>() {
                    override fun onSuccess(fareMediumContents: FareMediumContents?) {
                        // Null contents, or a null fares list, is reported as BMError(0) rather
                        // than treated as an empty list.
                        fareMediumContents?.fares?.toMutableList()?.let { setFares(it) }
                                ?: run { errorLiveData.value = BMError(0) }
                    }

                    override fun onError(error: Throwable) {
                        errorLiveData.value = BMError.fromThrowable(error)
                    }
                })
    }

    fun setFares(fares: MutableList<Fare>) {
        if (!fares.isNullOrEmpty()) {
            getAnalyticsStatusMessageLiveData().value = Pair("success", "")
            getDisplayLiveData().value = Display.EmptyState.ShowContent()
            getFaresLiveData().value = fares
        } else {
            // An empty list still counts as a successful load: analytics receives "success", with
            // the no-passes text as its message.
            getAnalyticsStatusMessageLiveData().value = Pair("success",
                    getString(R.string.use_tickets_no_available_passes))
            getDisplayLiveData().value = Display.EmptyState.ShowNoData(R.drawable.available_passes_empty_state,
                    R.string.use_tickets_no_available_passes)
            // Only the empty case tells the fragment to move accessibility focus to the no-data
            // view.
            getAccessibilityLiveData().value = true
        }
    }
}
