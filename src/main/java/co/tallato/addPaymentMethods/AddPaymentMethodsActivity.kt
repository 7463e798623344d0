/*
 * Hosts the add-payment-method screen and acts as the Braintree listener for nonce creation,
 * errors and cancellation. A created nonce is forwarded to the AddPaymentMethodsFragment held in
 * R.id.fragment, while errors and cancellations are ignored. The toolbar title is read from the
 * settings configuration under the "payment_methods" key.
 */
package co.tallato.addPaymentMethods

import android.os.Bundle

import co.tallato.base.MasterActivity
import co.tallato.tgt.R

import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce

class AddPaymentMethodsActivity : MasterActivity(), PaymentMethodNonceCreatedListener, BraintreeErrorListener,
    BraintreeCancelListener {

    override fun getLayoutRes(): Int {
        return R.layout.activity_add_payment_methods
    }

    override fun useHamburgerMenu(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(
            confHelper.getSettingsMenuScreenTitleFromTheConfig(
                true,
                true,
                "payment_methods"
            )
        )
        setNavigationViewCheckedItem("settings")
    }

    /**
     * The fragment in R.id.fragment must be an AddPaymentMethodsFragment when Braintree calls
     * back, since the plain as-cast throws for any other fragment or for none.
     */
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        (supportFragmentManager.findFragmentById(R.id.fragment) as AddPaymentMethodsFragment)
            .onPaymentMethodNonceCreated(paymentMethodNonce)
    }

    override fun onError(error: Exception) {
    }

    override fun onCancel(requestCode: Int) {

    }
}
