/*
 * Fetches a PayPal client token and uploads a PayPal nonce through Rx use cases, publishing each
 * result as LiveData for the fragment to observe. Every subscription goes into one
 * CompositeSubscription, which is cleared when the view model is cleared. A config flag decides
 * whether the nonce is posted as a V2 payment method or as a JSON body to the PayPal-account use
 * case. Either path sets true on success and false on error.
 */
package co.tallato.addPaymentMethods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.tallato.domain.interactor.payments.AddPayPalAccountUseCase
import co.tallato.domain.interactor.payments.AddPayPalAccountUseCaseValue
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase
import co.tallato.domain.interactor.product.GetPayPalTokenRequestValue
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.config.SupportedPaymentType
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.pojo.PayPalAccount
import co.tallato.sdk.post_body.PostPaymentMethod

import com.google.gson.JsonObject

import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class AddPaymentMethodsViewModel(
    private val confHelper: ConfHelper,
    private val payPalTokenUseCase: GetPayPalTokenUseCase,
    private val addPayPalAccountUseCase: AddPayPalAccountUseCase,
    private val addPaymentMethodV2UseCase: AddPaymentMethodV2UseCase
) : ViewModel() {

    /**
     * Filled once, on first access, with the config's list at that moment; later config changes do
     * not update it.
     */
    private val supportedPaymentTypes by lazy {
        val data = MutableLiveData<List<SupportedPaymentType>>()
        data.value = confHelper.supportedPaymentTypes
        data
    }
    private val payPalClientTokenLiveData by lazy { MutableLiveData<String>() }
    private val sentNonceToServerResultLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Gathers every Rx subscription so that onCleared can drop them together.
     */
    private val subscriptions: CompositeSubscription by lazy { CompositeSubscription() }
    /**
     * Only logs; a failed token fetch leaves payPalClientToken unset, so the fragment's
     * BraintreeFragment stays null.
     */
    private val logErrorAction by lazy { Action1<Throwable> { throwable -> Timber.e(throwable) } }

    val payPalClientToken: MutableLiveData<String>
        get() = payPalClientTokenLiveData

    val sentNonceToServerResult: MutableLiveData<Boolean>
        get() = sentNonceToServerResultLiveData

    /**
     * Each call adds a new subscription, so repeated online events can set the token more than
     * once, and each value makes the fragment build a new BraintreeFragment.
     */
    fun getPayPalTokenLiveData() {
        subscriptions.add(payPalTokenUseCase.getObservable(GetPayPalTokenRequestValue())
                .subscribe(Action1 { payPalClientToken ->
                    payPalClientTokenLiveData.value = payPalClientToken
                }, logErrorAction))
    }

    override fun onCleared() {
        super.onCleared()
        // clear unsubscribes every pending call, so no LiveData is written after the view model is
        // gone.
        subscriptions.clear()
    }

    fun sendPayPalNonceToServer(nonce: String) {
        if (confHelper.isV2PaymentMethodsEnabled) {
            // A PayPal-only body: not default, not verified, no address validation and no card
            // part.
            val card = PostPaymentMethod(
                    isDefault = false,
                    verified = false,
                    isValidateAddress = false,
                    cardPaymentMethod = null,
                    paypalPaymentMethod = BraintreePaypalPaymentMethod(
                            authorizationToken = nonce
                    ))
            val useCaseValue = AddPaymentMethodV2UseCase.AddPaymentMethodUseCaseValue(card)
            // In RxJava 1, toSingle fails unless exactly one item is emitted, so an empty stream
            // also reports false.
            subscriptions.add(
                    addPaymentMethodV2UseCase.getObservable(useCaseValue).toSingle().subscribe(
                            Action1<PaymentMethods> { sentNonceToServerResultLiveData.value = true },
                            Action1<Throwable> { t ->
                                Timber.e(t)
                                sentNonceToServerResultLiveData.value = false
                            }))
        } else {
            // The older path sends the nonce as the single property of a JSON object.
            val jsonObject = JsonObject()
            jsonObject.addProperty("braintree_payment_method_nonce", nonce)
            val useCaseValue = AddPayPalAccountUseCaseValue(jsonObject)
            subscriptions.add(
                    addPayPalAccountUseCase.getObservable(useCaseValue).toSingle().subscribe(
                            Action1<List<PayPalAccount>> { sentNonceToServerResultLiveData.value = true },
                            Action1<Throwable> { t ->
                                Timber.e(t)
                                sentNonceToServerResultLiveData.value = false
                            }))
        }
    }

}
