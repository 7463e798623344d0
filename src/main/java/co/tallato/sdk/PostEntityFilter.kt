package co.tallato.sdk

import rx.Subscription

/** A running product search (BMNetwork.postEntityFilter). */
class PostEntityFilter(private val subscription: Subscription) {

    fun unSubscribe() {
        subscription.unsubscribe()
    }
}
