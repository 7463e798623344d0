package co.tallato.sdk

import rx.Subscription

/** A running request for the user's passes (BMNetwork.getAvailablePasses). */
class GetAvailablePasses(private val subscription: Subscription) {

    interface GetPassesCallback {
        /** The passes as the backend lists them now. */
        fun onCloudPasses(passes: Passes)

        fun onError(errors: BMErrors)

        /** The passes kept on the device, reported first. */
        fun onLocalPasses(passes: ArrayList<Pass>)
    }

    fun unSubscribe() {
        subscription.unsubscribe()
    }
}
