/*
 * Loads a card limit from the auto-load config, lists fare media and runs balance transfers,
 * reporting each result through LiveData. Every call launches a coroutine in viewModelScope and
 * uses postValue, so observers receive values on the main thread. displayLoading names the request
 * in progress and returns to NONE when it ends, and all failures go to the shared errorLiveData.
 */
package co.tallato.transfer_balance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.domain.interactor.fare_medium.GetAutoLoadConfigUseCase
import co.tallato.domain.interactor.fare_medium.GetFareMedia
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.interactor.fare_medium.TransferBalanceUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rx.SingleSubscriber

class TransferBalanceViewModel(
    private val getFareMedia: GetFareMedia,
    private val getAutoLoadConfigUseCase: GetAutoLoadConfigUseCase,
    private val transferBalanceUseCase: TransferBalanceUseCase
) : ViewModel() {
    /**
     * Stays 0 until getAutoLoadConfig succeeds with data, so read it only after that call.
     */
    var maxCardLimit = 0

    val fareMediumList: MutableLiveData<List<FareMedium>> by lazy {
        MutableLiveData<List<FareMedium>>()
    }

    val displayLoading: MutableLiveData<DisplayState> by lazy {
        MutableLiveData<DisplayState>()
    }

    val transferBalanceStatus: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val errorLiveData: MutableLiveData<BMError> by lazy {
        MutableLiveData<BMError>()
    }

    fun getAutoLoadConfig() = viewModelScope.launch {
        // On failure only the first BMError in the list is posted.
        when (val response = getAutoLoadConfigUseCase.invoke(Unit)) {
            is Result.Success -> {
                // Null data leaves maxCardLimit unchanged, while a config without a wallet section
                // or maximum value sets it to 0.
                response.data?.let { loadConfig: LoadConfig ->
                    maxCardLimit =
                        loadConfig.walletLoadMoneyConfig?.maxWalletLoadValue.takeIf { it != null }
                            ?: 0
                }
            }
            is Result.Failure -> errorLiveData.postValue(response.bmError.first())
        }
    }



    fun getFareMediums() = viewModelScope.launch {
        displayLoading.postValue(DisplayState.GETTING_FARE_MEDIUM_LIST)
        getFareMedia.singleExecute(
            null,
            object : SingleSubscriber<List<FareMedium>>() {
                override fun onSuccess(fareMedia: List<FareMedium>) {
                    // Only media whose state equals 1 are published, so media with states 1, 0, 1
                    // give a list of two.
                    fareMediumList.postValue(fareMedia.filter { it.state == 1 })
                    displayLoading.postValue(DisplayState.NONE)
                }

                // Both callbacks reset displayLoading to NONE, so the loading indicator clears on
                // either outcome.
                override fun onError(error: Throwable) {
                    errorLiveData.postValue(BMError.fromThrowable(error))
                    displayLoading.postValue(DisplayState.NONE)
                }
            })
    }

    fun transferBalance(
        fromUUID: String,
        toUUID: String,
        balance: Int
    ) = viewModelScope.launch {
        displayLoading.postValue(DisplayState.TRANSFERRING_BALANCE)

        val response =
            transferBalanceUseCase.invoke(TransferBalanceRequestData(fromUUID, toUUID, balance))
        // Posted before the outcome, so the success or error state is shown over the content.
        displayLoading.postValue(DisplayState.NONE)
        when (response) {
            is Result.Success -> {
                // Only success writes this, always as true, and a failure leaves it untouched.
                transferBalanceStatus.postValue(true)
            }
            is Result.Failure -> errorLiveData.postValue(response.bmError.first())
        }
    }

    /**
     * NONE means no request is running.
     */
    enum class DisplayState {
        GETTING_FARE_MEDIUM_LIST,
        TRANSFERRING_BALANCE,
        NONE
    }
}
