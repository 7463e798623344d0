package co.tallato.sdk

import rx.Subscription

/** A running request for the account's payment methods (BMNetwork.getPaymentMethods). */
class GetPaymentMethods(private val subscription: Subscription) {

    fun unSubscribe() {
        subscription.unsubscribe()
    }
}
