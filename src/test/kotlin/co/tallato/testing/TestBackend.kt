package co.tallato.testing

import android.app.Application
import co.tallato.BuildConfig
import co.tallato.stubs.start.Device
import android.os.Looper
import androidx.lifecycle.LiveData
import co.tallato.data.net.AccountRestApi
import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.sdk.Tallato
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.NetworkModule
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.stubs.backend.BackendServer
import co.tallato.stubs.keystore.AndroidKeyStoreProvider
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.security.Security

/**
 * The one harness of the tests that reach the backend: `@get:Rule val backend = TestBackend()`.
 * Before each test it starts the backend stand-in on a free port, starts the SDK against it as the
 * app's start does, builds the app's APIs as NetworkModule and ApiModule make them (their client
 * sends the SDK session's token), and signs in as [signedInAs] (null: the test starts signed out).
 */
class TestBackend(private val signedInAs: String? = "rider@example.com") : ExternalResource() {
    lateinit var server: BackendServer
    val application: Application get() = RuntimeEnvironment.getApplication()
    val networkManager by lazy { NetworkManager(application) }
    val io: Scheduler = Schedulers.io()
    /** The error handler the app's AppModule provides. */
    val errorHandler = BmErrorHandler()
    lateinit var overtureRestApi: OvertureRestApi
    lateinit var coroutineOvertureApi: CoroutineOvertureApi
    lateinit var accountRestApi: AccountRestApi
    lateinit var coroutineAccountApi: CoroutineAccountApi
    /** The SDK's requests (passes reloaded after a purchase). */
    lateinit var bmNetwork: BMNetwork
    /** The signed-in rider's OAuth token (the SDK's session token), null when signed out. */
    val token: String? get() = TallatoSDK.SDKUtility.getAuthToken()
    private val http = OkHttpClient()

    override fun before() {
        // where the app's own component sends its calls (surefire's argLine sets the port)
        server = BackendServer.start(URI(BuildConfig.OVERTURE_URL).port)
        Security.addProvider(AndroidKeyStoreProvider())
        forgetKeyStore()
        forgetRemoteConfig()
        Tallato.sharedInstance().init(application)
        TallatoSDK.setupEnvironment("Metro Pass App", "YOUR_API_CLIENT_ID", server.overtureUrl(), server.accountsUrl(),
            server.accountsUrl() + "oauth/client/callback")
        RestClientImpl.setApplication(application, null, false)
        TallatoSDK.logout(application)
        val network = NetworkModule(server.overtureUrl(), server.accountsUrl())
        val client = network.providesOkHttpClient(network.providesOkHttpCache(application))
        val gson = network.providesGson()
        val apis = ApiModule()
        val overtureRetrofit = network.provideOvertureRetrofit(client, gson)
        overtureRestApi = apis.providesOvertureRestApi(overtureRetrofit)
        coroutineOvertureApi = apis.providesCoroutineOvertureApi(network.provideCoroutineOvertureRetrofit(client, gson))
        accountRestApi = apis.providesAccountRestApi(network.provideAccountRetrofit(client, gson))
        coroutineAccountApi = apis.providesCoroutineAccountApi(network.provideCoroutineAccountRetrofit(client, gson))
        bmNetwork = BMNetwork(application, apis.providesAPI(overtureRetrofit))
        signedInAs?.let { signIn(it) }
    }

    override fun after() {
        TallatoSDK.logout(application)
        forgetKeyStore()
        server.stop()
    }

    /** The SDK keeps one remote-config helper a process, over the database of the device it first ran on. */
    private fun forgetRemoteConfig() = TallatoSDK.SDKUtility::class.java.getDeclaredField("remoteConfigHelper")
        .apply { isAccessible = true }.set(null, null)

    /** TallatoKeyStore is one per process and keeps its IV in preferences, which every test gets empty. */
    private fun forgetKeyStore() = Class.forName("co.tallato.data.sdk.TallatoKeyStore").getDeclaredField("instance")
        .apply { isAccessible = true }.set(null, null)

    /**
     * Registers the rider unless the account exists, takes an OAuth token from the accounts backend
     * (for the phone [osi] names, else for none) and signs the SDK in with it (TallatoSDK.doLogin); later calls carry it. Returns the token.
     */
    fun signIn(email: String, password: String = "secret1", osi: String? = null): String {
        val form = "email=$email&password=$password&first_name=Ria"
        accounts("users?$form").close()
        val token = accounts("oauth/token?$form" + (osi?.let { "&osi=$it" } ?: "")).use { JSONObject(it.body()!!.string()).getJSONObject("data").getString("oauth_token") }
        await(TallatoSDK.doLogin(token))
        return token
    }

    private fun accounts(path: String) =
        http.newCall(Request.Builder().url(server.accountsUrl() + path).post(RequestBody.create(null, ByteArray(0))).build()).execute()

    /** Calls the ticketing API as the rider, outside the app (what another device or a web page would do); the whole envelope. */
    fun call(method: String, path: String, json: String? = null): JSONObject {
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(server.overtureUrl() + path).method(method, body)
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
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

    /** Buys the products (stored value loads the fare medium, auto-renew on) with a new stored card, outside the app; returns the order uuid. */
    fun buy(vararg productUuids: String, fareMediumUuid: String? = null): String {
        val card = storeCard()
        val items = productUuids.joinToString(",") { """{"product_uuid":"$it","qty":1,"create_subscription":true}""" }
        val order = call("POST", "accounts/account/orders", """{"fare_medium_id":${fareMediumUuid?.let { "\"$it\"" }},"items":[$items]}""")
            .getJSONObject("data")
        val uuid = order.getString("order_uuid")
        call("POST", "accounts/account/orders/$uuid/payments", """{"payments":[{"card_uuid":"$card","amount":${order.getInt("total")}}]}""")
        return uuid
    }

    /** The first value an rx stream emits, or the error it ends with (thrown). */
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

    private val output = ByteArrayOutputStream()
    /** The device of the start command (stubs/start): taps, typing, menu and drawer items, as README's "Start" lists them. */
    val device by lazy { Device(PrintStream(output, true)) }

    /** Launches the manifest's launcher activity, as the start command does; returns the screen. */
    fun start(): String {
        device.launch(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        return screen()
    }

    /** Takes the actions one after the other (each must find what it names); returns the screen after the last. */
    fun act(vararg actions: String): String {
        for (action in actions) {
            output.reset()
            device.act(action)
            check("(nothing on the screen matches" !in output.toString()) { "could not: $action\n${screen()}" }
        }
        return screen()
    }

    /** The screen as the start command prints it. */
    fun screen(): String {
        output.reset()
        device.printScreen()
        return output.toString()
    }

    /** The one wait: runs the main looper until [done] holds (10 s at most). */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no answer in 10 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The code of the one error of a failed result. */
    fun errorCode(result: Result<*>): Int = (result as Result.Failure).bmError.single().code

    /** The data of a successful result. */
    fun <T> successData(result: Result<T>): T? {
        assertEquals(Result.Success::class.java, result.javaClass)
        return (result as Result.Success).data
    }
}
