package co.tallato.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.tallato.data.net.AccountRestApi
import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.data.sdk.Tallato
import co.tallato.helpers.GsonFactory
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.TallatoSDK
import co.tallato.stubs.backend.BackendServer
import co.tallato.stubs.keystore.AndroidKeyStoreProvider
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.security.Security

/**
 * Base of the chain tests: the backend stand-in on a free port, the Retrofit interfaces pointed
 * at it, and a signed-in account whose token every call carries.
 */
abstract class BackendTest {

    protected lateinit var backend: BackendServer
    protected var token: String? = null
    protected val application: Application get() = RuntimeEnvironment.getApplication()
    protected val errorHandler = object : ErrorHandler {
        override fun fromThrowable(throwable: Throwable) = BMError.fromThrowable(throwable)
    }

    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
    }.build()

    protected lateinit var overtureRestApi: OvertureRestApi
    protected lateinit var overtureApi: CoroutineOvertureApi
    protected lateinit var accountApi: CoroutineAccountApi
    protected lateinit var accountRestApi: AccountRestApi
    protected val networkManager by lazy { NetworkManager(application) }

    @Before
    fun startBackend() {
        backend = BackendServer.start(0)
        // the SDK as the app's start sets it up (the stores read device and session values from it)
        Security.addProvider(AndroidKeyStoreProvider())
        Tallato.sharedInstance().init(application)
        TallatoSDK.setupEnvironment("Metro Pass App", "YOUR_API_CLIENT_ID", backend.overtureUrl(), backend.accountsUrl(),
            backend.accountsUrl() + "oauth/client/callback")
        RestClientImpl.setApplication(application, null, false)
        overtureRestApi = retrofit(backend.overtureUrl()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()
            .create(OvertureRestApi::class.java)
        overtureApi = retrofit(backend.overtureUrl()).addCallAdapterFactory(CoroutineCallAdapterFactory()).build()
            .create(CoroutineOvertureApi::class.java)
        accountApi = retrofit(backend.accountsUrl()).addCallAdapterFactory(CoroutineCallAdapterFactory()).build()
            .create(CoroutineAccountApi::class.java)
        accountRestApi = retrofit(backend.accountsUrl()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()
            .create(AccountRestApi::class.java)
    }

    @After
    fun stopBackend() = backend.stop()

    private fun retrofit(url: String) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))

    /** Registers the account and signs it in; later calls carry its token. */
    protected fun signUp(email: String, password: String = "secret1") = runBlocking {
        accountApi.register(mutableMapOf("email" to email, "password" to password, "first_name" to "Ria"))
        token = accountApi.getLoginOAuthToken(mutableMapOf("email" to email, "password" to password)).data.oauthToken
    }

    /** A request made by hand to set the stand-in's state up; answers the envelope's data. */
    protected fun setUp(method: String, path: String, json: String): JsonObject {
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val request = Request.Builder().url(backend.overtureUrl() + path).method(method, body).build()
        client.newCall(request).execute().use { response ->
            return JsonParser.parseString(response.body()!!.string()).asJsonObject.getAsJsonObject("data")
        }
    }

    /** Buys the products with a new stored card; answers the paid order's uuid. */
    protected fun buy(vararg productUuids: String): String {
        val card = setUp("POST", "payment_methods/v2", """{"card_number": "4111 1111 1111 1111"}""")
            .getAsJsonObject("payment_methods").getAsJsonArray("cards").last().asJsonObject.get("uuid").asString
        val items = productUuids.joinToString(",") { """{"product_uuid": "$it"}""" }
        val order = setUp("POST", "accounts/me/orders", """{"items": [$items]}""")
        val uuid = order.get("order_uuid").asString
        val total = order.get("total").asInt
        setUp("POST", "accounts/me/orders/$uuid/payments", """{"payments": [{"amount": $total, "card_uuid": "$card"}]}""")
        return uuid
    }

    /** The code of the one error of a failed result. */
    protected fun errorCode(result: Result<*>): Int = (result as Result.Failure).bmError.single().code

    /** The first result after Loading that the use case posts (it works on another thread). */
    protected fun <T> LiveData<Result<T>>.await(): Result<T> {
        var result: Result<T>? = null
        val observer = Observer<Result<T>> { if (it !is Result.Loading) result = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return result ?: throw AssertionError("no result in 10 s")
    }

    protected fun <T> successData(result: Result<T>): T? {
        assertEquals(Result.Success::class.java, result.javaClass)
        return (result as Result.Success).data
    }
}
