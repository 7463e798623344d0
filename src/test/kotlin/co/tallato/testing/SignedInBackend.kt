package co.tallato.testing

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.NetworkModule
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.stubs.backend.BackendServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The backend stand-in on a free port with one signed-up rider, and the app's Retrofit APIs (as
 * NetworkModule makes them) sending that rider's OAuth token.
 */
class SignedInBackend : ExternalResource() {
    lateinit var server: BackendServer
    lateinit var token: String
    lateinit var overtureRestApi: OvertureRestApi
    lateinit var coroutineOvertureApi: CoroutineOvertureApi
    /** The SDK's requests (passes reloaded after a purchase). */
    lateinit var bmNetwork: BMNetwork
    val application: Application get() = RuntimeEnvironment.getApplication()
    val networkManager by lazy { NetworkManager(application) }
    val io: Scheduler = Schedulers.io()
    /** The error handler the app's AppModule provides: the error the screens show for what a call threw. */
    val errorHandler = object : ErrorHandler {
        override fun fromThrowable(throwable: Throwable) = BMError.fromThrowable(throwable)
    }
    private val http = OkHttpClient()

    override fun before() {
        server = BackendServer.start(0)
        token = signUp("rider@example.com")
        sessionToken(token)
        val network = NetworkModule(server.overtureUrl(), server.accountsUrl())
        val client = network.providesOkHttpClient(network.providesOkHttpCache(application)).newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val overtureRetrofit = network.provideOvertureRetrofit(client, network.providesGson())
        overtureRestApi = ApiModule().providesOvertureRestApi(overtureRetrofit)
        bmNetwork = BMNetwork(application, ApiModule().providesAPI(overtureRetrofit))
        coroutineOvertureApi = ApiModule().providesCoroutineOvertureApi(network.provideCoroutineOvertureRetrofit(client, network.providesGson()))
    }

    override fun after() {
        sessionToken(null)
        server.stop()
    }

    /**
     * The SDK's session token, as TallatoSDK.doLogin leaves it (the fare media cache is keyed with
     * it), set without the key store, which keeps one instance per process.
     */
    private fun sessionToken(token: String?) =
        TallatoSDK::class.java.getDeclaredField("authToken").apply { isAccessible = true }.set(null, token)

    /** Registers the rider on the accounts backend and signs in; returns the OAuth token. */
    fun signUp(email: String): String {
        val empty = RequestBody.create(null, ByteArray(0))
        for (path in listOf("users", "oauth/token")) {
            val request = Request.Builder().url(server.accountsUrl() + "$path?email=$email&password=secret1").post(empty).build()
            val body = http.newCall(request).execute().body()!!.string()
            if (path == "oauth/token") return JSONObject(body).getJSONObject("data").getString("oauth_token")
        }
        error("unreachable")
    }

    /** Calls the ticketing API as the rider, outside the app (what another device or a web page would do). */
    fun call(method: String, path: String, json: String? = null): JSONObject {
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(server.overtureUrl() + path).header("Authorization", "Bearer $token").method(method, body).build()
        return JSONObject(http.newCall(request).execute().body()!!.string())
    }

    /** Stores a card for the rider; returns its uuid. */
    fun storeCard(number: String = "4111111111111111"): String {
        val methods = call("POST", "payment_methods/v2", """{"is_default":true,"card_payment_method":{"card_number":"$number",
            "expiration_month":"12","expiration_year":"2030","cvv":"123"}}""")
        val cards = methods.getJSONObject("data").getJSONObject("payment_methods").getJSONArray("cards")
        return cards.getJSONObject(cards.length() - 1).getString("uuid")
    }

    /** The rider's fare media as the backend lists them (the card made at sign-up comes first). */
    fun fareMediumUuids(): List<String> {
        val media = call("GET", "fare_media").getJSONObject("data").getJSONArray("fare_mediums")
        return (0 until media.length()).map { media.getJSONObject(it).getString("uuid") }
    }

    /** Buys the product for the fare medium with a stored card, outside the app; returns the order uuid. */
    fun buyFor(fareMediumUuid: String, productUuid: String, price: Int): String {
        val card = storeCard()
        val order = call("POST", "accounts/account/orders",
            """{"fare_medium_id":"$fareMediumUuid","items":[{"product_uuid":"$productUuid","qty":1}]}""")
            .getJSONObject("data").getString("order_uuid")
        call("POST", "accounts/account/orders/$order/payments", """{"payments":[{"card_uuid":"$card","amount":$price}]}""")
        return order
    }

    /** The first value an rx use case emits, or the error it ends with; the main looper runs meanwhile. */
    fun <T> await(observable: Observable<T>): T {
        var outcome: Any? = null
        var done = false
        observable.first().subscribe({ outcome = it; done = true }, { outcome = it; done = true })
        waitFor { done }
        if (outcome is Throwable) throw outcome as Throwable
        @Suppress("UNCHECKED_CAST")
        return outcome as T
    }

    /** The first result other than Loading that a use case's LiveData posts. */
    fun <T> await(liveData: LiveData<Result<T>>): Result<T> {
        var result: Result<T>? = null
        liveData.observeForever { if (it !is Result.Loading) result = it }
        waitFor { result != null }
        return result!!
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no answer in 10 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
