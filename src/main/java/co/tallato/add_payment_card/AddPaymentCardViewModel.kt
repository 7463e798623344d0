/*
 * Builds a card request from the form fields and submits it by one of two routes, picked by a
 * config flag. With v2 payment methods enabled, it hands a wrapped request to the use case and
 * returns that use case's LiveData. Otherwise it calls the network layer directly and maps each
 * callback onto a Result posted into a LiveData it returns at once. Callers observe the returned
 * LiveData; each addCard call starts a new request.
 */
package co.tallato.add_payment_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.sdk.post_body.PostCard
import co.tallato.sdk.post_body.PostPaymentMethod

class AddPaymentCardViewModel(
    private val confHelper: ConfHelper,
    private val addPaymentMethodV2UseCase: AddPaymentMethodV2UseCase,
    private val bmNetwork: BMNetwork
) : ViewModel() {


    fun addCard(
        cardNumber: String,
        cardMonth: String,
        cardYear: String,
        cardCvv: String,
        cardZipCode: String,
        cardAddress: String,
        cardLabel: String,
        cardFirstName: String,
        cardLastName: String,
        cardCity: String,
        cardCountry: String?,
        state: String,
        cardEmail: String
    ): LiveData<Result<PaymentMethods>> {
        val card = PostCard().apply {
            nickname = cardLabel
            this.cardNumber = cardNumber
            expirationMonth = cardMonth
            expirationYear = cardYear
            this.cvv = cardCvv
            billingPostalCode = cardZipCode
            billingAddress = cardAddress
            firstName = cardFirstName
            billingCountry = cardCountry
            lastName = cardLastName
            billingCity = cardCity
            billingTerritory = state
            billingEmail = cardEmail
            // The full name is the first and last names joined by one space, so empty parts leave
            // a stray space, as in " Smith".
            billingFullName = "$cardFirstName $cardLastName"
        }

        // On the v2 route, loading and result states come entirely from the use case's LiveData,
        // and the card is wrapped in a PostPaymentMethod with three false flags.
        if (confHelper.isV2PaymentMethodsEnabled) {

            return addPaymentMethodV2UseCase.getLiveData(
                AddPaymentMethodV2UseCase.AddPaymentMethodUseCaseValue(
                    PostPaymentMethod(
                        false,
                        false,
                        false,
                        card,
                        BraintreePaypalPaymentMethod("")
                    )
                )
            )
        }

        // A new LiveData per call means the screen must observe the instance this call returns.
        val data = MediatorLiveData<Result<PaymentMethods>>()
        // postValue works from any thread but only delivers on the main thread, so if a fast
        // callback posts before then, observers may see only the final result and not Loading.
        data.postValue(Result.Loading(null))
        bmNetwork.postPaymentMethod(card, object : BaseNetworkRequestCallback() {
            override fun onNetworkRequestSuccessWithResponse(response: Any) {
                // The response body is not read, and success yields an empty PaymentMethods.
                data.postValue((Result.Success(PaymentMethods())))
            }

            override fun onNetworkRequestSuccessWithDeviceTimeError() {
                // The device-time error is reported as code 122 with an empty message.
                data.postValue(
                    (Result.Failure(
                        arrayListOf(BMError(122, "")))))
            }

            override fun onNetworkRequestSuccessWithError(error: co.tallato.sdk.BMError) {
                // The SDK error's code and message are copied into the domain BMError so observers
                // see one error type on both routes.
                data.postValue(
                    (Result.Failure(arrayListOf(BMError(error.code, error.message)))))
            }

            override fun onNetworkRequestSuccessWithUnexpectedError() {
                // Unexpected errors map to code 0 with an empty message.
                data.postValue(
                    (Result.Failure(arrayListOf(BMError(0, "")))))
            }

            // This callback and the completion callback post nothing, so the LiveData settles only
            // through the overrides above.
            override fun <T> onNetworkRequestSuccessWithResponse(response: ArrayList<T>) {
            }

            override fun onNetworkRequestSuccessfullyCompleted() {
            }

        })
        return data
    }

}
