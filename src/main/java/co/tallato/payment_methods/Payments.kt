/*
 * Defines the contract between the payment methods screen and its presenter. The presenter gathers
 * the stored methods into one flat list, from either the v2 use case or the older SDK call
 * depending on configuration. It then drops Google Pay unless the readiness check succeeded, sorts
 * the rest and passes them to the view with card and wallet counts. It also loads the
 * organization's accepted method names and deletes cards or PayPal accounts, reporting each
 * removal back with a null message on success. checkGooglePayReady must finish before
 * loadPaymentMethods, because show reads the readiness flag that the check sets.
 */
package co.tallato.payment_methods

import co.tallato.domain.interactor.payments.DeletePayPalAccountUseCase
import co.tallato.domain.interactor.payments.DeletePayPalAccountUseCaseValue
import co.tallato.domain.interactor.payments.DeletePaymentMethodUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue
import co.tallato.helpers.ConfHelper
import co.tallato.mvp.MvpBasePresenter
import co.tallato.mvp.MvpView
import co.tallato.sdk.BMError
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.common.Data
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.shopping_cart.GooglePayUtil
import rx.SingleSubscriber
import java.util.ArrayList

/** The payment methods screen: its view and its presenter. */
interface Payments {

    interface View : MvpView {
        fun showLoading()
        fun showPaymentMethods(paymentMethods: List<PaymentMethod>, cardsCount: Int, walletsCount: Int)
        fun setAcceptedPaymentMethods(acceptedPaymentMethods: List<String>)
        fun showError(message: String?)
        fun onPaymentMethodRemoved(paymentMethod: PaymentMethod, errorMessage: String?)
    }

    /**
     * Loads the stored payment methods (the v2 use case, or the SDK's call when v2 is off), sorted
     * by the configured order, with Google Pay only when the device can pay with it; removes a card
     * or a PayPal account.
     */
    class Presenter(
        private val bmNetwork: BMNetwork,
        private val deletePayPalAccountUseCase: DeletePayPalAccountUseCase,
        private val googlePayUtil: GooglePayUtil,
        private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
        private val getAcceptedPaymentMethodsUseCase: GetAcceptedPaymentMethodsUseCase,
        private val deletePaymentMethodUseCase: DeletePaymentMethodUseCase,
        private val confHelper: ConfHelper
    ) : MvpBasePresenter<View>() {

        /**
         * Starts false, so any list shown before checkGooglePayReady completes leaves Google Pay
         * out.
         */
        private var googlePayReady = false

        fun checkGooglePayReady(then: () -> Unit) {
            googlePayUtil.getGooglePayReadyTask().addOnCompleteListener { task ->
                googlePayReady = try {
                    task.isSuccessful && task.result == true
                } catch (e: Exception) {
                    false
                }
                then()
            }
        }

        fun loadPaymentMethods(organizationUuid: String?) {
            if (isViewAttached) view?.showLoading()
            if (confHelper.isV2PaymentMethodsEnabled) {
                // A null organization falls back to the configured organization's uuid. Only this
                // branch and the accepted-methods load do this; the older SDK call receives the
                // argument unchanged.
                getPaymentMethodsUseCase.singleExecute(GetPaymentMethodsUseCaseValue(organizationUuid ?: confHelper.organization?.uuid), object : SingleSubscriber<PaymentMethods>() {
                    override fun onSuccess(value: PaymentMethods) {
                        val list = ArrayList<PaymentMethod>()
                        value.cards?.let { list.addAll(it) }
                        value.braintreePaypalPaymentMethods?.let { list.addAll(it) }
                        value.ideal?.let { list.add(it) }
                        value.googlePay?.let { list.add(it) }
                        value.dotPay?.let { list.add(it) }
                        value.payNearMe?.let { list.add(it) }
                        value.incomm?.let { list.add(it) }
                        value.storedWallets?.wallets?.let { list.addAll(it) }
                        // The counts come from the raw response, not from the final list. With two
                        // cards, one PayPal account and three stored wallets, cardsCount is 2 and
                        // walletsCount is 3, whatever show later removes.
                        show(list, value.cards?.size ?: 0, value.storedWallets?.wallets?.size ?: 0)
                    }

                    override fun onError(error: Throwable) {
                        if (isViewAttached) view?.showError(error.message)
                    }
                })
            } else {
                bmNetwork.getPaymentMethods(organizationUuid, object : BaseNetworkRequestCallback() {
                    override fun onNetworkRequestSuccessWithResponse(response: Any?) {
                        val data = response as Data
                        val list = ArrayList<PaymentMethod>()
                        data.cards?.let { list.addAll(it) }
                        data.paypalList?.let { list.addAll(it) }
                        data.ideal?.let { list.add(it) }
                        data.googlePay?.let { list.add(it) }
                        data.dotPay?.let { list.add(it) }
                        data.payNearMe?.let { list.add(it) }
                        data.incomm?.let { list.add(it) }
                        // The older response carries no stored wallets, so walletsCount is 0 on
                        // this path.
                        show(list, data.cards?.size ?: 0, 0)
                    }

                    override fun <T : Any?> onNetworkRequestSuccessWithResponse(response: ArrayList<T>?) {}

                    override fun onNetworkRequestSuccessWithError(error: BMError?) {
                        if (isViewAttached) view?.showError(error?.message)
                    }

                    override fun onNetworkRequestSuccessWithDeviceTimeError() {
                        if (isViewAttached) view?.showError(null)
                    }

                    override fun onNetworkRequestSuccessWithUnexpectedError() {
                        if (isViewAttached) view?.showError(null)
                    }

                    override fun onNetworkRequestSuccessfullyCompleted() {}
                })
            }
        }

        private fun show(list: MutableList<PaymentMethod>, cardsCount: Int, walletsCount: Int) {
            // Filtering happens before sorting and before the list reaches the view, so Google Pay
            // never appears while the readiness flag is false.
            if (!googlePayReady) list.removeAll { it is co.tallato.sdk.model.payment_methods.GooglePay }
            // The readiness flag is passed to the comparator as well. The list is sorted in place,
            // which is why show takes a mutable list.
            list.sortWith(PaymentMethodOrderComparator(googlePayReady))
            if (isViewAttached) view?.showPaymentMethods(list, cardsCount, walletsCount)
        }

        fun loadAcceptedPaymentMethods(organizationUuid: String?) {
            getAcceptedPaymentMethodsUseCase.singleExecute(GetAcceptedPaymentMethodsUseCaseValue(organizationUuid ?: confHelper.organization?.uuid), object : SingleSubscriber<List<String>?>() {
                override fun onSuccess(value: List<String>?) {
                    // A null result becomes an empty list. Failures are ignored, so the view keeps
                    // whatever accepted list it already had.
                    if (isViewAttached) view?.setAcceptedPaymentMethods(value ?: emptyList())
                }

                override fun onError(error: Throwable) {}
            })
        }

        fun deletePaymentMethod(paymentMethod: PaymentMethod) {
            // Cards are deleted by uuid, with an empty string when the uuid is null, and PayPal
            // accounts are deleted by token. Any other type falls through to Unit, so no request
            // starts and the view gets no onPaymentMethodRemoved call.
            when (paymentMethod) {
                is Card -> deletePaymentMethodUseCase.singleExecute(
                        DeletePaymentMethodUseCase.DeletePaymentMethodUseCaseValue(paymentMethod.uuid ?: ""),
                        removal(paymentMethod))
                is BraintreePaypalPaymentMethod -> deletePayPalAccountUseCase.singleExecute(
                        DeletePayPalAccountUseCaseValue(paymentMethod.token), removal(paymentMethod))
                else -> Unit
            }
        }

        /**
         * Builds the subscriber shared by both deletions. Success reports a null message. Failure
         * reports a non-null one, an empty string when the error has none, so the view can tell
         * failure from success by null alone.
         */
        private fun <T> removal(paymentMethod: PaymentMethod) = object : SingleSubscriber<T>() {
            override fun onSuccess(value: T) {
                if (isViewAttached) view?.onPaymentMethodRemoved(paymentMethod, null)
            }

            override fun onError(error: Throwable) {
                if (isViewAttached) view?.onPaymentMethodRemoved(paymentMethod, error.message ?: "")
            }
        }
    }
}
