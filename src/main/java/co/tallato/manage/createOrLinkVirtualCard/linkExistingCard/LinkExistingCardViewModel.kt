/*
 * Drives the link-existing-card screen through two LiveData streams. linkExistingCard posts a
 * loading state to displayLiveData and awaits the use case with the three entered fields. On
 * success it clears the loading state and publishes the linked card on linkExistingCardLiveData;
 * on failure it publishes the first returned error on errorLiveData. hideLoading,
 * showOfflineEmptyLayout and showSignInEmptyLayout set displayLiveData directly, so whichever call
 * runs last decides the state shown.
 */
package co.tallato.manage.createOrLinkVirtualCard.linkExistingCard

import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.manage.LinkExistingCardUseCase
import co.tallato.domain.interactor.manage.LinkExistingCardUseCaseValue
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.manage.AddSmartCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class LinkExistingCardViewModel @Inject constructor(private val linkExistingCardUseCase: LinkExistingCardUseCase) :
    BaseViewModel() {
    init {
        // Requests field injection for this instance from the app component; the constructor
        // parameter is already assigned when this runs.
        CustomerMobileApp.getComponent().inject(this)
    }

    /**
     * The LiveData is only created the first time displayLiveData is accessed.
     */
    private val displayLiveDataLazy = lazy { MutableLiveData<Display>() }

    val displayLiveData: MutableLiveData<Display> by displayLiveDataLazy

    private val linkExistingCardLiveDataLazy = lazy { MutableLiveData<AddSmartCard>() }
    val linkExistingCardLiveData: MutableLiveData<AddSmartCard> by linkExistingCardLiveDataLazy

    fun hideLoading() {
        displayLiveData.value = Display.EmptyState.ShowContent()
    }

    /**
     * Runs on uiScope and returns its Job so callers can cancel or join it.
     */
    fun linkExistingCard(cardNumber: String, cardNickName: String, securityCode: String): Job =
        uiScope.launch {
            displayLiveData.value = Display.EmptyState.Loading(
                co.tallato.tgt.R.drawable.tickets_material,
                co.tallato.tgt.R.string.loading
            )
            val addSmartCardResult = linkExistingCardUseCase(
                LinkExistingCardUseCaseValue(
                    cardNumber, cardNickName,
                    securityCode
                )
            )
            when (addSmartCardResult) {
                is Result.Loading -> {
                    displayLiveData.value = Display.EmptyState.Loading(
                        co.tallato.tgt.R.drawable.tickets_material,
                        co.tallato.tgt.R.string.loading
                    )
                }
                is Result.Success -> {
                    // Loading is cleared before the card is published, so observers of the card
                    // see content already shown.
                    hideLoading()
                    linkExistingCardLiveData.value = addSmartCardResult.data
                }
                is Result.Failure -> {
                    // Only the first error is reported, and first() throws if bmError is empty.
                    errorLiveData.value = addSmartCardResult.bmError.first()
                }
            }
        }

    fun showOfflineEmptyLayout() {
        // Unlike the sign-in state, this error carries a fourth resource, the retry text.
        displayLiveData.value = Display.EmptyState.Error(
            co.tallato.tgt.R.drawable.error_material,
            co.tallato.tgt.R.string.network_connectivity_error,
            co.tallato.tgt.R.string.network_connectivity_error_message,
            co.tallato.tgt.R.string.autoload_retry
        )
    }

    fun showSignInEmptyLayout() {
        displayLiveData.value = Display.EmptyState.Error(
            co.tallato.tgt.R.drawable.error_material,
            co.tallato.tgt.R.string.sign_in_required,
            co.tallato.tgt.R.string.sign_in_required_message
        )
    }
}
