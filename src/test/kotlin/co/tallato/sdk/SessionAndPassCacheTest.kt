package co.tallato.sdk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.tallato.data.sdk.Tallato
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Api.JsonResponse
import co.tallato.sdk.network_impl.SDKResponse
import co.tallato.sdk.passcache.PassCacheManager
import co.tallato.stubs.backend.BackendServer
import co.tallato.stubs.keystore.AndroidKeyStoreProvider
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
import java.security.Security

/** The SDK's session against the backend stand-in, and its pass cache. */
@RunWith(RobolectricTestRunner::class)
class SessionAndPassCacheTest {
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() {
        Security.addProvider(AndroidKeyStoreProvider())
        server = BackendServer.start(0)
        Tallato.sharedInstance().init(app)
        TallatoSDK.setupEnvironment("Metro Pass App", "YOUR_API_CLIENT_ID", server.overtureUrl(),
                server.accountsUrl(), server.accountsUrl() + "oauth/client/callback")
        RestClientImpl.setApplication(app, null, false)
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

    /** One test: TallatoKeyStore is one per process, while each test gets fresh preferences. */
    @Test
    fun loginKeepsTokenAndUserAndLogoutEndsTheSession() {
        val refused = login("not-a-token")
        assertEquals(401, (refused as HttpException).code())
        assertFalse(TallatoSDK.isLoggedIn())

        val token = oauthToken("rider@example.com")
        val response = login(token) as SDKResponse<*>
        assertEquals("rider@example.com", (response.data as LoginData).user!!.email)
        assertTrue(TallatoSDK.isLoggedIn())
        assertEquals(token, TallatoSDK.SDKUtility.getAuthToken())
        assertEquals("rider@example.com", TallatoSDK.SDKUtility.getUserInfo()!!.email)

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
