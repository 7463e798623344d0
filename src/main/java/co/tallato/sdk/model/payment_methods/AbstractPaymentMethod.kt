package co.tallato.sdk.model.payment_methods

import co.tallato.sdk.Helpers.PaymentMethod

/** A stored payment method the user may have marked as the default one. */
abstract class AbstractPaymentMethod : PaymentMethod {
    abstract val default: Boolean?
}
