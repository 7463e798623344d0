package co.tallato.payment_methods

/**
 * The payment method classes, by simple name, that the payment methods list orders.
 */
enum class PaymentsClassName {
    Card, BraintreePaypalPaymentMethod, GooglePay, DotPay, Ideal, PayNearMe, Wallet, Incomm
}
