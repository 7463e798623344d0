/*
 * Runs the SDK's backend requests on the IO scheduler and reports each outcome to a callback on
 * the main thread. Every call except getAvailablePasses goes through request. It reports the
 * envelope's first backend error, or else a clock error, or else the mapped data followed by the
 * completion call. A failure becomes either a backend error parsed from the HTTP body or an
 * unexpected error. getAvailablePasses reports the passes stored on the device first, then the
 * backend's, and answers repeated requests from the in-memory pass cache.
 */
package co.tallato.sdk.network_impl

import android.app.Application
import android.content.Context
import co.tallato.sdk.Api.JsonResponse
import co.tallato.sdk.BMError
import co.tallato.sdk.BMErrors
import co.tallato.sdk.GetAvailablePasses
import co.tallato.sdk.GetPaymentMethods
import co.tallato.sdk.Pass
import co.tallato.sdk.PassCacheDatabaseManager
import co.tallato.sdk.PostEntityFilter
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.UserInfoDatabaseManager
import co.tallato.sdk.Utils
import co.tallato.sdk.passcache.PassCacheManager
import co.tallato.sdk.post_body.PostCard
import co.tallato.sdk.post_body.PostPaymentMethod
import co.tallato.sdk.post_body.PostSearch
import retrofit2.HttpException
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The SDK's requests, reported through BaseNetworkRequestCallback on the main thread. */
class BMNetwork(private val application: Application, private val api: API) {
    /**
     * Only the latest getUser subscription is kept, and cancelGetUser stops that one.
     */
    private var getUserSubscription: Subscription? = null

    /** Reads the user from the accounts backend and keeps it. */
    fun getUser(callback: BaseNetworkRequestCallback) {
        // The mapper saves the user and then passes it on; it runs inside request's subscriber, so
        // it runs on the main thread.
        getUserSubscription = request(api.getUser(TallatoSDK.SDKUtility.getBaseAccountUrl() + "user"), callback) { data ->
            UserInfoDatabaseManager.getInstance(application).saveUser(data.user)
            data.user
        }
    }

    fun cancelGetUser() {
        getUserSubscription?.unsubscribe()
    }

    fun getPaymentMethods(organizationUuid: String?, callback: BaseNetworkRequestCallback) =
            GetPaymentMethods(request(api.getPaymentMethods(organizationUuid), callback) { it })

    fun postEntityFilter(body: PostSearch, callback: BaseNetworkRequestCallback) =
            PostEntityFilter(request(api.postEntityFilter(body), callback) { it })

    /** Adds a card (not made the default one; the backend makes the first method the default). */
    fun postPaymentMethod(card: PostCard, callback: BaseNetworkRequestCallback) {
        request(api.postPaymentMethod(PostPaymentMethod(false, false, false, card, null)), callback) { it }
    }

    /** Activates the pass; the passes kept in memory are dropped, so the next load shows it in use. */
    fun activatePass(pass: Pass, callback: BaseNetworkRequestCallback): Subscription =
            request(api.activatePass(pass.uuid), callback) { PassCacheManager.get().evictAll(); it }

    /**
     * Reports the passes kept on the device, then the backend's (from memory when this request
     * was answered since the last eviction); the backend's replace the device's.
     */
    fun getAvailablePasses(context: Context, callback: GetAvailablePasses.GetPassesCallback,
                           status: String, perPage: String, page: String): GetAvailablePasses {
        val database = PassCacheDatabaseManager.getInstance(context)
        // The cache key is built from the parameters: status "active", perPage "20" and page "1"
        // give "active/20/1", so each page of each status is cached separately.
        val key = "$status/$perPage/$page"
        // The database read runs on IO, onLocalPasses runs on main, and the lookup or fetch runs
        // on IO again. flatMap ignores the local passes, so only the cloud result continues down
        // the chain.
        val passes = Observable.fromCallable { database.getPasses() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { callback.onLocalPasses(it) }
                .observeOn(Schedulers.io())
                .flatMap {
                    PassCacheManager.get().get(key)?.let { Observable.just(it) }
                            ?: api.getPasses(status, perPage, page).map { body ->
                                val response = JsonResponse(body.string())
                                // An envelope with errors fails the stream with its first error
                                // before anything is saved, so the stored passes stay as they
                                // were.
                                if (response.errors.length() > 0) {
                                    val error = response.errors.getJSONObject(0)
                                    throw ResponseError(BMError(error.optInt("code"), error.optString("message")))
                                }
                                // The result is cached only after a successful parse, so a failed
                                // parse caches nothing and the next call fetches again.
                                database.parseJsonResponseAndSaveWithDBClear(response).also { PassCacheManager.get().put(key, it) }
                            }
                }
        // With delayError set, an error is delivered after the items already queued. onError gets
        // the backend's error when errorOf finds one, or else code 0 and the throwable's text.
        return GetAvailablePasses(passes.observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe({ callback.onCloudPasses(it) }, { throwable ->
                    callback.onError(BMErrors(listOf(errorOf(throwable) ?: BMError(0, throwable.toString()))))
                }))
    }

    private class ResponseError(val error: BMError) : RuntimeException(error.message)

    /** The backend's first error, from an error envelope or an HTTP error's body; null if none. */
    private fun errorOf(throwable: Throwable): BMError? = when (throwable) {
        is ResponseError -> throwable.error
        is HttpException -> try {
            // An empty body gives null from Gson, and malformed JSON throws; the catch turns that
            // into null as well.
            val json = throwable.response()?.errorBody()?.string()
            TallatoSDK.getGson().fromJson(json, SDKResponse::class.java)?.errors?.firstOrNull()
        } catch (e: RuntimeException) {
            null
        }
        else -> null
    }

    private fun <T> request(call: Observable<SDKResponse<T>>, callback: BaseNetworkRequestCallback,
                            result: (T) -> Any?): Subscription =
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val error = response.errors?.firstOrNull()
                        // A backend error takes precedence over a bad server time, and the time
                        // check runs before the data is used, so a response that fails it delivers
                        // no data.
                        when {
                            error != null -> callback.onNetworkRequestSuccessWithError(error)
                            !Utils.isServerTimeWithin5MinuteRange(response.serverTime) ->
                                callback.onNetworkRequestSuccessWithDeviceTimeError()
                            else -> {
                                // result returns Any?, so even list data goes to the Object
                                // overload, and completion is reported afterwards.
                                callback.onNetworkRequestSuccessWithResponse(result(response.data))
                                callback.onNetworkRequestSuccessfullyCompleted()
                            }
                        }
                    }, { throwable ->
                        val error = errorOf(throwable)
                        // When there is no backend error to report, for example with no
                        // connection, the unexpected-error callback fires.
                        if (error != null) callback.onNetworkRequestSuccessWithError(error)
                        else callback.onNetworkRequestSuccessWithUnexpectedError()
                    })
}
