/*
 * Loads fare media categories and creates virtual cards, publishing every outcome through LiveData
 * streams that the screen observes. Each request runs in uiScope. It posts a loading state to
 * displayLiveData before the suspending use case call. On success it restores content and posts
 * the payload. On failure it posts the first error, paired with a code naming the request, to
 * errorVirtualLiveData. Offline and sign-in states are posted only when a caller asks for them.
 */
package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard

import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.manage.CreateVirtualCardUseCase
import co.tallato.domain.interactor.manage.FareMediaCategoriesUseCase
import co.tallato.domain.interactor.manage.VirtualCardUseCaseValue
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Display.EmptyState
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.manage.FareCategory
import co.tallato.domain.model.manage.FareCategoryResponse
import co.tallato.tgt.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class CreateVirtualCardViewModel @Inject constructor(
        private val fareMediaCategoriesUseCase: FareMediaCategoriesUseCase,
        private val createVirtualCardUseCase: CreateVirtualCardUseCase
) : BaseViewModel() {

    init {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Each stream is built on first access, so observers and setters share one instance.
     */
    val displayLiveData: MutableLiveData<Display> by lazy {
        MutableLiveData<Display>()
    }

    /**
     * Both requests report failures here, so observers must read the Int to tell which request
     * failed.
     */
    val errorVirtualLiveData: MutableLiveData<Pair<BMError, Int>> by lazy {
        MutableLiveData<Pair<BMError, Int>>()
    }

    val fareMediaCategoriesLiveData: MutableLiveData<List<FareCategory>> by lazy {
        MutableLiveData<List<FareCategory>>()
    }

    val createVirtualCartLiveData: MutableLiveData<Data> by lazy {
        MutableLiveData<Data>()
    }

    val networkErrorLiveData: MutableLiveData<Pair<Display, Int>> by lazy {
        MutableLiveData<Pair<Display, Int>>()
    }

    fun getFareMediaCategories() = uiScope.launch {
        // Set before the suspending call so the loading state shows for the whole request.
        displayLiveData.value = EmptyState.Loading(R.drawable.tickets_material, R.string.loading)
        when (val result = fareMediaCategoriesUseCase(UseCase.EmptyRequestValues())) {
            is Result.Loading -> {
                displayLiveData.value = EmptyState.Loading(R.drawable.tickets_material, R.string.loading)
            }
            is Result.Success -> {
                // Only this branch clears loading; a failure leaves displayLiveData at Loading
                // until something else changes it.
                hideLoading()

                // A null data or fareCategories posts null, so observers must accept a null list.
                fareMediaCategoriesLiveData.value = result.data?.fareCategories?.toMutableList()
            }
            // 1 marks a failure while loading fare categories
            is Result.Failure -> errorVirtualLiveData.value = Pair(result.bmError.first(), 1)
        }
    }

    fun createVirtualCard(cardMappedId: String, cardId: String) = uiScope.launch {
        displayLiveData.value = EmptyState.Loading(R.drawable.tickets_material, R.string.loading)
        // The two ids are wrapped in the order cardMappedId, then cardId.
        when (val result = createVirtualCardUseCase(VirtualCardUseCaseValue(cardMappedId, cardId))) {
            is Result.Loading -> {
                displayLiveData.value = EmptyState.Loading(R.drawable.tickets_material, R.string.loading)
            }
            is Result.Success -> {
                hideLoading()
                createVirtualCartLiveData.value = result.data
            }
            // 2 marks a failure while creating the virtual card
            is Result.Failure -> errorVirtualLiveData.value = Pair(result.bmError.first(), 2)
        }
    }

    fun hideLoading() {
        displayLiveData.value = EmptyState.ShowContent()
    }

    /**
     * positionValue travels with the error state so the observer knows which place it belongs to.
     */
    fun showOfflineEmptyLayout(positionValue: Int) {
        val titleMessage = R.string.network_connectivity_error
        val titleMessageDescription = R.string.network_connectivity_error_message
        val iconID = R.drawable.error_material
        networkErrorLiveData.value = Pair(EmptyState.Error(iconID, titleMessage, titleMessageDescription), positionValue)
    }

    fun showSignInEmptyLayout() {
        val titleMessage = R.string.sign_in_required
        val titleMessageDescription = R.string.sign_in_required_message
        val iconID = R.drawable.error_material
        // Unlike the offline error, this replaces the main display state rather than going to
        // networkErrorLiveData.
        displayLiveData.value = EmptyState.Error(iconID, titleMessage, titleMessageDescription)
    }
}
