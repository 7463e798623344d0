/*
 * Sorts payment methods so that a method flagged default comes first, and the rest follow by a
 * configured per-type order. The rank comes from the runtime class's simple name, mapped through
 * the PaymentsClassName enum to a key that confHelper turns into a number. confHelper is injected
 * when the comparator is built, so it is set before any compare call.
 */
package co.tallato.payment_methods

import co.tallato.CustomerMobileApp
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.AbstractPaymentMethod
import co.tallato.sdk.model.payment_methods.PaymentsOrderName
import javax.inject.Inject

class PaymentMethodOrderComparator(private val googlePayEnabled: Boolean) : Comparator<PaymentMethod> {

    @Inject
    lateinit var confHelper: ConfHelper

    init {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * A null method gets 1000. So does a GooglePay method when googlePayEnabled is false, since it
     * falls out of the when to the final return.
     */
    private fun getOrderOf(paymentMethod: PaymentMethod?): Int {

        if (paymentMethod == null) {
            return 1000
        }

        val classNameString = paymentMethod::class.java.simpleName
        // Enum valueOf throws IllegalArgumentException when the simple name matches no
        // PaymentsClassName constant, so every class being sorted needs a matching constant.
        when(PaymentsClassName.valueOf(classNameString)) {
            PaymentsClassName.Card -> return confHelper.getOrderOf(PaymentsOrderName.card)

            PaymentsClassName.BraintreePaypalPaymentMethod -> return confHelper.getOrderOf(PaymentsOrderName.paypal)

            PaymentsClassName.GooglePay -> if (googlePayEnabled) { return confHelper.getOrderOf(PaymentsOrderName.googlepay)}

            PaymentsClassName.DotPay -> return confHelper.getOrderOf(PaymentsOrderName.dotpay)

            PaymentsClassName.Ideal -> return confHelper.getOrderOf(PaymentsOrderName.ideal)

            PaymentsClassName.PayNearMe -> return confHelper.getOrderOf(PaymentsOrderName.paynearme)

            PaymentsClassName.Wallet -> return confHelper.getOrderOf(PaymentsOrderName.wallet)

            PaymentsClassName.Incomm -> return confHelper.getOrderOf(PaymentsOrderName.incomm)

        }
        return 1000
    }

    private fun isDefaultPaymentMethod(paymentMethod: PaymentMethod?) : Boolean {
        // Null, or any method that is not an AbstractPaymentMethod, counts as not default. When
        // both methods are default, or neither is, the configured orders decide.
        return (paymentMethod as? AbstractPaymentMethod)?.default == true
    }

    override fun compare(method1: PaymentMethod?, method2: PaymentMethod?): Int {

        val isDefault1 = isDefaultPaymentMethod(method1)
        val isDefault2 = isDefaultPaymentMethod(method2)

        val order1 = getOrderOf(method1)
        val order2 = getOrderOf(method2)

        // A default method wins over a non-default one before orders are compared. Otherwise the lower order
        // sorts first. For example, orders 2 and 5 give -1, and equal orders give 0.
        return when {
            isDefault1 && !isDefault2 -> return -1
            isDefault2 && !isDefault1 -> return 1
            else -> {
                if (order1 == order2) {
                    return 0
                }
                if (order1 > order2) {
                    return 1
                }
                return -1
            }
        }
    }
}
