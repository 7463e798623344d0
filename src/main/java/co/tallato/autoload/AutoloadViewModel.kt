/*
 * Loads, creates, updates and deletes autoload settings for either a fare medium or a wallet, and
 * also loads payment methods, accepted payment methods and the general autoload configuration.
 * Public entry points usually post a Loading display and then pick the fare-medium path when
 * fareMediumId is non-null, otherwise the wallet path. Each path launches a coroutine in uiScope
 * that calls a use case. Results land in the matching LiveData field, and failures publish the
 * first reported error to errorLiveData. displayLiveData is the shared progress state: the private
 * workers switch it to ShowContent once their result arrives, whether it succeeded or failed.
 */
package co.tallato.autoload

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.autoload.AutoLoadConfigurationUseCase
import co.tallato.domain.interactor.autoload.DeleteAutoLoadForWalletUseCase
import co.tallato.domain.interactor.autoload.DeleteAutoLoadForWalletUseCaseValue
import co.tallato.domain.interactor.autoload.DeleteFareMediumAutoloadUseCase
import co.tallato.domain.interactor.autoload.FareMediaAutoloadRequestValues
import co.tallato.domain.interactor.autoload.GetAutoLoadForFareMediumRequestValue
import co.tallato.domain.interactor.autoload.GetAutoLoadForWalletRequestValue
import co.tallato.domain.interactor.autoload.GetAutoLoadForWalletUseCase
import co.tallato.domain.interactor.autoload.GetAutoloadForFareMediumUseCase
import co.tallato.domain.interactor.autoload.SaveAutoLoadForWalletUseCase
import co.tallato.domain.interactor.autoload.SaveFareMediumAutoloadUseCase
import co.tallato.domain.interactor.autoload.SetAutoLoadForWalletUseCaseValue
import co.tallato.domain.interactor.autoload.UpdateAutoLoadForWalletUseCase
import co.tallato.domain.interactor.autoload.UpdateAutoLoadForWalletUseCaseValue
import co.tallato.domain.interactor.autoload.UpdateFareMediumAutoloadUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue
import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.model.autoload.DeleteAutoload
import co.tallato.domain.model.autoload.FareMediumAutoload
import co.tallato.domain.model.autoload.WalletCalendarAutoload
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.BMError
import co.tallato.sdk.model.common.Data
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.sdk.post_body.Payment
import co.tallato.tgt.R
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * All collaborators are constructor-injected; the instance holds no mutable state besides the
 * LiveData fields below, which the view layer observes.
 */
class AutoloadViewModel @Inject constructor(private val paymentMethodsUseCase: GetPaymentMethodsUseCase,
                        private val fareMediumAutoloadUseCase: GetAutoloadForFareMediumUseCase,
                        private val saveFareMediumAutoloadUseCase: SaveFareMediumAutoloadUseCase,
                        private val updateFareMediumAutoloadUseCase: UpdateFareMediumAutoloadUseCase,
                        private val deleteFareMediumAutoloadUseCase: DeleteFareMediumAutoloadUseCase,
                        private val getAutoLoadForWalletUseCase: GetAutoLoadForWalletUseCase,
                        private val saveAutoLoadForWalletUseCase: SaveAutoLoadForWalletUseCase,
                        private val updateAutoLoadForWalletUseCase: UpdateAutoLoadForWalletUseCase,
                        private val deleteAutoLoadForWalletUseCase: DeleteAutoLoadForWalletUseCase,
                        private val autoLoadConfigurationUseCase: AutoLoadConfigurationUseCase,
                        private val bmNetwork: BMNetwork,
                        private val sharedPreferences: SharedPreferences,
                        private val confHelper: ConfHelper,
                        private val getAcceptedPaymentMethodsUseCase: GetAcceptedPaymentMethodsUseCase
) :
        BaseViewModel() {

    /**
     * Filled by getPaymentMethod on either of its two paths, the use-case path or the direct
     * network path, so observers cannot tell which source produced the value.
     */
    val paymentLiveData: MutableLiveData<PaymentMethods> by lazy {
        MutableLiveData<PaymentMethods>()
    }

    /**
     * Written only when the accepted-payment-methods use case succeeds; its failures leave this
     * unchanged.
     */
    val acceptedPaymentLiveData: MutableLiveData<List<String?>> by lazy {
        MutableLiveData<List<String?>>()
    }

    /**
     * Carries no data: an emitted Unit only signals that loading payment methods failed, and the
     * matching error detail goes to errorLiveData.
     */
    val paymentErrorLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    /**
     * Set to Loading by deleteAutoload, getAutoloadConfig and saveAutoload, and set back to
     * ShowContent by the coroutines that handle the results.
     */
    val displayLiveData: MutableLiveData<Display> by lazy {
        MutableLiveData<Display>()
    }

    val walletAutoloadLiveData: MutableLiveData<WalletCalendarAutoload> by lazy {
        MutableLiveData<WalletCalendarAutoload>()
    }

    /**
     * May receive null, because the delete response is read with a safe call before
     * isAutoloadDeleted is taken.
     */
    val deleteAutoloadLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val autoloadConfig: MutableLiveData<LoadConfig> by lazy {
        MutableLiveData<LoadConfig>()
    }

    /**
     * Null when the lookup succeeds but returns no response or a response without an autoload.
     */
    val fareMediumAutoloadLiveData: MutableLiveData<Autoload?> by lazy {
        MutableLiveData<Autoload?>()
    }

    /**
     * Shared by fare-medium and wallet creation, so an observer sees the saved Autoload from
     * whichever path saveAutoload chose.
     */
    val saveAutoloadLiveData: MutableLiveData<Autoload?> by lazy {
        MutableLiveData<Autoload?>()
    }

    /**
     * Shared by fare-medium and wallet updates, mirroring saveAutoloadLiveData.
     */
    val updateAutoloadLiveData: MutableLiveData<Autoload?> by lazy {
        MutableLiveData<Autoload?>()
    }

    /**
     * Reuses the fare-medium lookup request type as the delete request. It starts its own
     * coroutine in uiScope, so deleteAutoload's job finishes without waiting for the delete.
     */
    private fun deleteAutoloadForFareMedium(fareMediumId: String) = uiScope.launch {
        val deleteValues = GetAutoLoadForFareMediumRequestValue(fareMediumId)
        when (val result = deleteFareMediumAutoloadUseCase.invoke(deleteValues)) {
            is Result.Success -> {
                // Loading is cleared before the delete flag is published, so observers of
                // deleteAutoloadLiveData already see the content state.
                displayLiveData.value = Display.EmptyState.ShowContent()
                val deleteResponse = result.data
                deleteAutoloadLiveData.value = deleteResponse?.isAutoloadDeleted
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                // Only the first reported error reaches errorLiveData; any others are dropped.
                errorLiveData.value = result.bmError.first()
            }
        }
    }

    /**
     * Wallet twin of deleteAutoloadForFareMedium; the wallet UUID is wrapped in the wallet delete
     * request type and results go to the same LiveData fields.
     */
    private fun deleteAutoloadForWallet(walletUuid: String) = uiScope.launch {
        val deleteValues = DeleteAutoLoadForWalletUseCaseValue(walletUuid)
        when (val result = deleteAutoLoadForWalletUseCase.invoke(deleteValues)) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                val deleteResponse = result.data
                deleteAutoloadLiveData.value = deleteResponse?.isAutoloadDeleted
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                errorLiveData.value = result.bmError.first()
            }
        }
    }

    /**
     * saveValues arrives fully built by saveAutoload, including the storage option and generated
     * UUID.
     */
    private fun saveAutoloadForFareMedium(saveValues: FareMediaAutoloadRequestValues) = uiScope.launch {
        when (val result = saveFareMediumAutoloadUseCase.invoke(saveValues)) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                saveAutoloadLiveData.value = result.data
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                errorLiveData.value = result.bmError.first()
            }
        }
    }

    /**
     * Wraps the prepared CreateWalletAutoload in the use-case value type before invoking it.
     */
    private fun saveAutoloadForWallet(saveValues: CreateWalletAutoload) = uiScope.launch {
        val saveAutoloadValues = SetAutoLoadForWalletUseCaseValue(saveValues)
        when (val result = saveAutoLoadForWalletUseCase.invoke(saveAutoloadValues)) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                saveAutoloadLiveData.value = result.data
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                errorLiveData.value = result.bmError.first()
            }
        }
    }

    /**
     * Same flow as saveAutoloadForFareMedium, but the result goes to updateAutoloadLiveData.
     */
    private fun updateAutoloadForFareMedium(updateValues: FareMediaAutoloadRequestValues) = uiScope.launch {
        when (val result = updateFareMediumAutoloadUseCase.invoke(updateValues)) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                updateAutoloadLiveData.value = result.data
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                errorLiveData.value = result.bmError.first()
            }
        }
    }

    /**
     * Wallet update; it builds on the same CreateWalletAutoload that a wallet save would use.
     */
    private fun updateAutoloadForWallet(updateValues: CreateWalletAutoload) = uiScope.launch {
        val updateAutoloadValues = UpdateAutoLoadForWalletUseCaseValue(updateValues)
        when (val result = updateAutoLoadForWalletUseCase.invoke(updateAutoloadValues)) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                updateAutoloadLiveData.value = result.data
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                errorLiveData.value = result.bmError.first()
            }
        }
    }

    /**
     * fareMediumId takes precedence over walletUuid. If both are null, nothing is launched and
     * displayLiveData stays at Loading.
     */
    fun deleteAutoload(fareMediumId: String?, walletUuid: String?) = uiScope.launch {
        displayLiveData.value = Display.EmptyState.Loading(
                R.drawable.tickets_material,
                R.string.loading
        )
        if (fareMediumId != null) {
            deleteAutoloadForFareMedium(fareMediumId)
        } else if (walletUuid != null) {
            deleteAutoloadForWallet(walletUuid)
        }
    }


    /**
     * observeForever keeps the observer attached regardless of any lifecycle. Only Success is
     * handled, so a failure leaves acceptedPaymentLiveData untouched and posts no error.
     */
    fun getAcceptedPaymentMethod()  = uiScope.launch {
        getAcceptedPaymentMethodsUseCase.getLiveData(GetAcceptedPaymentMethodsUseCaseValue(confHelper.organizationUuid))
                .observeForever{ when (it) {
                    is Result.Success -> {
                        acceptedPaymentLiveData.value = it.data
                    }
                }}

    }

    /**
     * The configuration use case takes no input, hence EmptyRequestValues; a success goes to
     * autoloadConfig and a failure publishes its first error.
     */
    fun getAutoloadConfig() = uiScope.launch {
        displayLiveData.value = Display.EmptyState.Loading(
                R.drawable.tickets_material,
                R.string.loading
        )
        when (val result = autoLoadConfigurationUseCase.invoke(UseCase.EmptyRequestValues())) {
            is Result.Success -> autoloadConfig.value = result.data
            is Result.Failure -> errorLiveData.value = result.bmError.first()
        }
    }

    /**
     * Sets no Loading state of its own and posts no error on failure; it only switches the display
     * to content. Callers learn about a missing autoload through a null fareMediumAutoloadLiveData
     * value.
     */
    fun getAutoloadConfigOfFareMedium(fareMediumId: String) = uiScope.launch {
        when (val result = fareMediumAutoloadUseCase.invoke(GetAutoLoadForFareMediumRequestValue(fareMediumId))) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                val response = result.data
                fareMediumAutoloadLiveData.value = response?.autoload
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
            }
        }
    }

    /**
     * Wallet counterpart of getAutoloadConfigOfFareMedium: failures only clear the display, and a
     * success publishes the whole wallet autoload.
     */
    fun getAutoloadConfigOfWallet(walletUuid: String) = uiScope.launch {
        when (val result = getAutoLoadForWalletUseCase.invoke(GetAutoLoadForWalletRequestValue(walletUuid))) {
            is Result.Success -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
                walletAutoloadLiveData.value = result.data
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.ShowContent()
            }
        }
    }

    /**
     * fromUseCase picks the source. true observes the use case's LiveData, and false calls
     * BMNetwork directly with a callback. Both end in paymentLiveData on success, or in
     * paymentErrorLiveData plus errorLiveData on a reported error.
     */
    fun getPaymentMethod(organizationUuid: String?, fromUseCase: Boolean) = uiScope.launch {
        if (fromUseCase) {
            paymentMethodsUseCase.getLiveData(GetPaymentMethodsUseCaseValue(organizationUuid))
                    .observeForever {
                        when (it) {
                            is Result.Success -> paymentLiveData.value = it.data
                            is Result.Failure -> {
                                // The error detail is set before the Unit signal, so an observer
                                // reacting to paymentErrorLiveData can already read errorLiveData.
                                errorLiveData.value = it.bmError.first()
                                paymentErrorLiveData.value = Unit
                            }
                        }
                    }
        } else {
            // The unexpected-error and device-time-error callbacks are empty, so in those cases
            // neither LiveData changes and paymentErrorLiveData is not signalled.
            bmNetwork.getPaymentMethods(organizationUuid, object : BaseNetworkRequestCallback() {
                override fun onNetworkRequestSuccessWithUnexpectedError() {

                }

                override fun onNetworkRequestSuccessWithDeviceTimeError() {
                }

                // The SDK error is translated into the domain BMError type before publishing. For
                // example, a code of 50020 becomes BMError(50011), while a null bmError gives a
                // null code and falls to BMError(102).
                override fun onNetworkRequestSuccessWithError(bmError: BMError?) {
                    // The failure signal is emitted before errorLiveData is set, the reverse of
                    // the order used on the use-case path.
                    paymentErrorLiveData.value = Unit
                    // 50011 and 50020 both map to error 50011, anything else to 102
                    val error = when (bmError?.code) {
                        50011 -> co.tallato.domain.model.common.BMError(50011)
                        50020 -> co.tallato.domain.model.common.BMError(50011)
                        else -> co.tallato.domain.model.common.BMError(102)
                    }
                    errorLiveData.value = error
                }

                override fun onNetworkRequestSuccessWithResponse(apiData: Any?) {
                    // Precondition: apiData must be a Data. The as cast smart-casts it for the
                    // lines below and throws if it is null or of another type.
                    apiData as Data
                    // The four payment lists are copied field by field into a fresh
                    // PaymentMethods; the network's paypalList becomes
                    // braintreePaypalPaymentMethods.
                    val paymentMethods = PaymentMethods()
                    paymentMethods.cards = apiData.cards
                    paymentMethods.dotPay = apiData.dotPay
                    paymentMethods.googlePay = apiData.googlePay
                    paymentMethods.braintreePaypalPaymentMethods = apiData.paypalList
                    paymentLiveData.value = paymentMethods
                }

                // A list-shaped response is ignored, so only the single-object overload above can
                // fill paymentLiveData.
                override fun <T : Any?> onNetworkRequestSuccessWithResponse(apiDataList: ArrayList<T>) {

                }

                // Completion needs no handling, because the success and error callbacks already
                // update the LiveData fields.
                override fun onNetworkRequestSuccessfullyCompleted() {}
            })
        }
    }

    /**
     * Builds one request from the same inputs for either target. fareMediumId wins over
     * walletUuid, and isUpdate chooses between update and create. If both ids are null, only
     * Loading is posted.
     */
    fun saveAutoload(paymentMethodsList: List<Payment?>, fareMediumId: String?, walletUuid: String?, isUpdate: Boolean, thresholdValue: Int, autoloadValue: Int, autoloadValueId: Int?) = uiScope.launch {
        displayLiveData.value = Display.EmptyState.Loading(
                R.drawable.tickets_material,
                R.string.loading
        )
        if (fareMediumId != null) {
            // The value -1 is the getInt default and marks an unset preference; any stored value
            // is used as-is.
            val storedOption = sharedPreferences.getInt("default_ticket_storage_location", -1)
            // The configuration flag is only consulted as a fallback when no storage location has
            // been stored.
            val savePassToDevice = confHelper.savePassToDevice()
            // The fallback maps the flag through Boolean.compareTo. savePassToDevice true gives
            // !true = false, and false.compareTo(false) = 0; false gives true.compareTo(false) =
            // 1.
            val defaultOption = if (storedOption != -1) {
                storedOption
            } else {
                (!savePassToDevice).compareTo(false)
            }
            // A fresh random UUID string is generated on every call, so a repeated save sends a
            // different one. The two 0.0 arguments are fixed for every request.
            val saveValues = FareMediaAutoloadRequestValues(paymentMethodsList, fareMediumId, UUID.randomUUID().toString(), 0.0, 0.0, defaultOption, thresholdValue, autoloadValue, autoloadValueId)
            // Fare-medium update and create take the identical request object; only the use case
            // differs.
            if (isUpdate) {
                updateAutoloadForFareMedium(saveValues)
            } else {
                saveAutoloadForFareMedium(saveValues)
            }
        } else if (walletUuid != null) {
            // Null entries are stripped from the payment list for wallets, while the fare-medium
            // request above receives the list unfiltered.
            val saveValues = CreateWalletAutoload(autoloadValue, thresholdValue, true, paymentMethodsList.filterNotNull(), walletUuid, autoloadValueId)
            // Wallet update and create take the identical CreateWalletAutoload; only the use case
            // and its wrapper value differ.
            if (isUpdate) {
                updateAutoloadForWallet(saveValues)
            } else {
                saveAutoloadForWallet(saveValues)
            }
        }
    }
}
