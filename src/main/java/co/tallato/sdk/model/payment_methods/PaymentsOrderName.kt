package co.tallato.sdk.model.payment_methods

/** The keys of conf.json's payment_methods_order, one per kind of payment method. */
enum class PaymentsOrderName {
    card, paypal, googlepay, dotpay, ideal, paynearme, wallet, incomm
}
