package co.tallato.sdk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Api.JsonResponse
import co.tallato.di.modules.ApiModule
import co.tallato.sdk.model.common.Data
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.sdk.network_impl.SDKResponse
import co.tallato.sdk.post_body.PostCard
import co.tallato.sdk.passcache.PassCacheManager
import co.tallato.stubs.backend.BackendServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The SDK's session against the backend stand-in, and its pass cache. */
@RunWith(RobolectricTestRunner::class)
class SessionAndPassCacheTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() {
        server = BackendServer.start(0)
        SdkTestStart.start(app, server)
    }

    @After
    fun stop() = server.stop()

    /** Registers and signs in on the accounts backend as the sign-in screen would; returns the OAuth token. */
    private fun oauthToken(email: String): String {
        val client = OkHttpClient()
        val empty = RequestBody.create(null, ByteArray(0))
        for (path in listOf("users", "oauth/token")) {
            val request = Request.Builder().url(server.accountsUrl() + "$path?email=$email&password=secret1").post(empty).build()
            val body = client.newCall(request).execute().body()!!.string()
            if (path == "oauth/token") return JSONObject(body).getJSONObject("data").getString("oauth_token")
        }
        error("unreachable")
    }

    private fun login(token: String): Any? {
        var result: Any? = null
        TallatoSDK.doLogin(token).subscribe({ result = it }, { result = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun aRefusedTokenLeavesTheUserSignedOut() {
        val refused = login("not-a-token")
        assertEquals(401, (refused as HttpException).code())
        assertFalse(TallatoSDK.isLoggedIn())
    }

    @Test
    fun loginKeepsTokenAndUserAndLogoutEndsTheSession() {
        val token = oauthToken("rider@example.com")
        val response = login(token) as SDKResponse<*>
        assertEquals("rider@example.com", (response.data as LoginData).user!!.email)
        assertTrue(TallatoSDK.isLoggedIn())
        assertEquals(token, TallatoSDK.SDKUtility.getAuthToken())
        assertEquals("rider@example.com", TallatoSDK.SDKUtility.getUserInfo()!!.email)
        // a restart: the token in memory is gone, the encrypted one is read back
        TallatoSDK::class.java.getDeclaredField("authToken").apply { isAccessible = true }.set(null, null)
        assertEquals(token, TallatoSDK.SDKUtility.getAuthToken())

        val received = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { received.add(intent.action!!) }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("LOGOUT"))
        TallatoSDK.logout(app)
        assertFalse(TallatoSDK.isLoggedIn())
        assertNull(TallatoSDK.SDKUtility.getUserInfo())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("LOGOUT"), received)
    }

    /** Records what BMNetwork reports. */
    private class Recorder : BaseNetworkRequestCallback() {
        val events = mutableListOf<Any?>()
        override fun onNetworkRequestSuccessWithResponse(response: Any?) { events.add(response) }
        override fun <T> onNetworkRequestSuccessWithResponse(response: ArrayList<T>?) { events.add(response) }
        override fun onNetworkRequestSuccessWithError(error: BMError) { events.add(error.code) }
        override fun onNetworkRequestSuccessWithDeviceTimeError() { events.add("device time") }
        override fun onNetworkRequestSuccessWithUnexpectedError() { events.add("unexpected") }
        override fun onNetworkRequestSuccessfullyCompleted() { events.add("completed") }

        fun await(count: Int): List<Any?> {
            val deadline = System.currentTimeMillis() + 10_000
            while (events.size < count && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return events
        }
    }

    /** BMNetwork over ApiModule's API, with the bearer header the app's HTTP client adds. */
    private fun network(token: String?): BMNetwork {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(server.overtureUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()
        return BMNetwork(app, ApiModule().providesAPI(retrofit))
    }

    @Test
    fun bmNetworkAddsACardAndReadsThePaymentMethods() {
        val network = network(oauthToken("payer@example.com"))
        val added = Recorder()
        network.postPaymentMethod(PostCard().apply { cardNumber = "4111 1111 1111 1111"; nickname = "Visa" }, added)
        assertEquals("completed", added.await(2)[1])

        val read = Recorder()
        network.getPaymentMethods(null, read)
        val events = read.await(2)
        assertTrue(events[0] is Data)
        assertEquals("completed", events[1])

        val signedOut = Recorder()
        network(null).getPaymentMethods(null, signedOut)
        assertEquals(listOf<Any?>(401), signedOut.await(1))
    }

    @Test
    fun availablePassesComeFromTheDeviceThenTheBackendThenMemoryUntilEvicted() {
        val token = oauthToken("owner@example.com")
        val credit = Request.Builder().url(server.overtureUrl() + "passes/credit")
                .header("Authorization", "Bearer $token")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        """{"deeplink_token":"t1","items":[{"product_uuid":"product-adult-day","qty":1}]}""")).build()
        OkHttpClient().newCall(credit).execute().close()
        PassCacheDatabaseManager.getInstance(app).deleteAllPasses()

        fun available(): List<List<String?>> {
            val reports = mutableListOf<List<String?>>()
            network(token).getAvailablePasses(app, object : GetAvailablePasses.GetPassesCallback {
                override fun onLocalPasses(passes: ArrayList<Pass>) { reports.add(passes.map { it.status }) }
                override fun onCloudPasses(passes: Passes) { reports.add(passes.passes.map { it.status }) }
                override fun onError(errors: BMErrors) { reports.add(listOf("error")) }
            }, "usable", "10", "1")
            val deadline = System.currentTimeMillis() + 10_000
            while (reports.size < 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return reports
        }
        assertEquals(listOf(listOf(), listOf("USABLE")), available())
        assertEquals(listOf(listOf("USABLE"), listOf("USABLE")), available())
        assertTrue(PassCacheManager.get().get("usable/10/1") != null)
        PassCacheManager.get().evictAll()
        assertEquals(listOf(listOf("USABLE"), listOf("USABLE")), available())
    }

    @Test
    fun passCacheSavesReadsAndDeletesPasses() {
        val cache = PassCacheDatabaseManager.getInstance(app)
        val json = """{"errors":[],"data":{"passes":[
            {"uuid":"p1","status":"USABLE","label_name":"Day pass","expiration_date":"2026-12-17T10:00:00-05:00"},
            {"uuid":"p2","status":"USING","label_name":"Single ride"}]}}"""
        val saved = cache.parseJsonResponseAndSaveWithDBClear(JsonResponse(json))
        assertEquals(listOf("p1", "p2"), saved.passes.map { it.uuid })
        val stored = cache.getPasses().sortedBy { it.uuid }
        assertEquals(listOf("Day pass", "Single ride"), stored.map { it.labelName })
        assertEquals(ApiUtility.getCalendarFromS("2026-12-17T10:00:00-05:00"), PassesActivationCalculator.getExpiration(stored[0]))

        cache.deletePass("p1")
        assertEquals(listOf("p2"), cache.getPasses().map { it.uuid })
        PassCacheManager.get().put("usable/10/1", saved)
        PassCacheManager.get().evictAll()
        assertNull(PassCacheManager.get().get("usable/10/1"))
    }
}
