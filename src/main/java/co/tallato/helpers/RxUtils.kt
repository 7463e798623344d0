/*
 * Supplies a transformer that runs an Observable's subscription on the IO scheduler and delivers
 * its results on the Android main thread.
 */
package co.tallato.helpers

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RxUtils {

    fun <T> applySchedulers(): Observable.Transformer<T, T> {
        return Observable.Transformer<T, T> { observable ->
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    companion object {
        /**
         * Each access builds a new RxUtils, which holds no state.
         */
        val instance: RxUtils
            get() = RxUtils()
    }

}
