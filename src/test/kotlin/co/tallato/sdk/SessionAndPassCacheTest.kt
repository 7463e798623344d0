/*
 * Exercises TallatoSDK's session against BackendServer, and the SDK's pass cache. It covers a
 * refused and an accepted OAuth token, the token kept in TallatoKeyStore preferences, the LOGOUT
 * local broadcast, BMNetwork's callbacks, and the device-then-cloud order of available passes. The
 * rule starts signed out. oauthToken gets a token but leaves the SDK logged out, so doLogin can be
 * tried on its own. Recorder and the pass callback collect events, and backend.waitFor runs the
 * main looper until enough have arrived.
 */
package co.tallato.sdk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Api.JsonResponse
import co.tallato.sdk.model.common.Data
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.sdk.network_impl.SDKResponse
import co.tallato.sdk.post_body.PostCard
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The SDK's session against the backend stand-in, and its pass cache. */
@RunWith(RobolectricTestRunner::class)
class SessionAndPassCacheTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)
    private val app: Application get() = backend.application

    /** Registers and signs in on the accounts backend as the sign-in screen would; returns the OAuth token. */
    private fun oauthToken(email: String): String {
        // backend.signIn already calls doLogin, and logout undoes that, so only the token is left
        // for the test.
        val token = backend.signIn(email)
        TallatoSDK.logout(app)
        return token
    }

    /**
     * Only HttpException is turned into a return value, so status codes can be checked directly;
     * any other error still fails the test.
     */
    private fun login(token: String): Any? = try {
        backend.await(TallatoSDK.doLogin(token))
    } catch (e: HttpException) {
        e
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
        // each save has its own nonce: the same token signed in again is stored as other bytes
        val keyStore = app.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE)
        val firstSave = keyStore.getString("auth_token", null)
        login(token)
        // The stored strings are compared, so this holds only if the saved value differs even
        // though the token is the same.
        assertTrue(firstSave != keyStore.getString("auth_token", null))
        // It is cleared again to show that the second save also reads back as the same token.
        TallatoSDK::class.java.getDeclaredField("authToken").apply { isAccessible = true }.set(null, null)
        assertEquals(token, TallatoSDK.SDKUtility.getAuthToken())

        val received = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { received.add(intent.action!!) }
        }
        // The receiver is registered before logout so the broadcast can't be missed. The test
        // waits for it, because it may be delivered only after logout returns.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("LOGOUT"))
        TallatoSDK.logout(app)
        assertFalse(TallatoSDK.isLoggedIn())
        assertNull(TallatoSDK.SDKUtility.getUserInfo())
        backend.waitFor { received.isNotEmpty() }
        assertEquals(listOf("LOGOUT"), received)
    }

    /** Records what BMNetwork reports. */
    private inner class Recorder : BaseNetworkRequestCallback() {
        /**
         * Events are kept in the order the callbacks fire. Errors are stored as their code, so a
         * signed-out request shows up as 401.
         */
        val events = mutableListOf<Any?>()
        override fun onNetworkRequestSuccessWithResponse(response: Any?) { events.add(response) }
        override fun <T> onNetworkRequestSuccessWithResponse(response: ArrayList<T>?) { events.add(response) }
        override fun onNetworkRequestSuccessWithError(error: BMError) { events.add(error.code) }
        override fun onNetworkRequestSuccessWithDeviceTimeError() { events.add("device time") }
        override fun onNetworkRequestSuccessWithUnexpectedError() { events.add("unexpected") }
        override fun onNetworkRequestSuccessfullyCompleted() { events.add("completed") }

        /**
         * Returns the live list, not a copy, once at least count events are in; later callbacks
         * still append to it.
         */
        fun await(count: Int): List<Any?> {
            backend.waitFor { events.size >= count }
            return events
        }
    }

    @Test
    fun bmNetworkAddsACardAndReadsThePaymentMethods() {
        backend.signIn("payer@example.com")
        val added = Recorder()
        backend.bmNetwork.postPaymentMethod(PostCard().apply { cardNumber = "4111 1111 1111 1111"; nickname = "Visa" }, added)
        // A successful post reports its response first and "completed" second, so index 1 is
        // checked.
        assertEquals("completed", added.await(2)[1])

        val read = Recorder()
        backend.bmNetwork.getPaymentMethods(null, read)
        val events = read.await(2)
        assertTrue(events[0] is Data)
        assertEquals("completed", events[1])

        TallatoSDK.logout(app)
        val signedOut = Recorder()
        backend.bmNetwork.getPaymentMethods(null, signedOut)
        // The list is compared as soon as its first event arrives, and that event must be the code
        // 401.
        assertEquals(listOf<Any?>(401), signedOut.await(1))
    }

    @Test
    fun availablePassesComeFromTheDeviceThenTheBackend() {
        backend.signIn("owner@example.com")
        // The server credits the owner with one day pass. The device cache is then emptied, so the
        // first read finds nothing locally.
        backend.call("POST", "passes/credit", """{"deeplink_token":"t1","items":[{"product_uuid":"product-adult-day","qty":1}]}""")
        PassCacheDatabaseManager.getInstance(app).deleteAllPasses()

        // Each call reports twice, device passes first and then the server's list. waitFor holds
        // until both reports are in; an error adds a single report.
        fun available(): List<List<String?>> {
            val reports = mutableListOf<List<String?>>()
            backend.bmNetwork.getAvailablePasses(app, object : GetAvailablePasses.GetPassesCallback {
                override fun onLocalPasses(passes: ArrayList<Pass>) { reports.add(passes.map { it.status }) }
                override fun onCloudPasses(passes: Passes) { reports.add(passes.passes.map { it.status }) }
                override fun onError(errors: BMErrors) { reports.add(listOf("error")) }
            }, "usable", "10", "1")
            backend.waitFor { reports.size >= 2 }
            return reports
        }
        // The first call finds an empty device list and one USABLE pass on the server. In the
        // second call the device list already holds it, so the cloud result was cached between the
        // two calls.
        assertEquals(listOf(listOf(), listOf("USABLE")), available())
        assertEquals(listOf(listOf("USABLE"), listOf("USABLE")), available())
    }

    @Test
    fun passCacheSavesReadsAndDeletesPasses() {
        val cache = PassCacheDatabaseManager.getInstance(app)
        val json = """{"errors":[],"data":{"passes":[
            {"uuid":"p1","status":"USABLE","label_name":"Day pass","expiration_date":"2026-12-17T10:00:00-05:00"},
            {"uuid":"p2","status":"USING","label_name":"Single ride"}]}}"""
        val saved = cache.parseJsonResponseAndSaveWithDBClear(JsonResponse(json))
        // Passes come back in the order the JSON lists them.
        assertEquals(listOf("p1", "p2"), saved.passes.map { it.uuid })
        // Sorting by uuid keeps the check independent of the order getPasses returns.
        val stored = cache.getPasses().sortedBy { it.uuid }
        assertEquals(listOf("Day pass", "Single ride"), stored.map { it.labelName })
        // p1's expiration must equal its expiration_date parsed by ApiUtility.getCalendarFromS.
        assertEquals(ApiUtility.getCalendarFromS("2026-12-17T10:00:00-05:00"), PassesActivationCalculator.getExpiration(stored[0]))

        cache.deletePass("p1")
        assertEquals(listOf("p2"), cache.getPasses().map { it.uuid })
    }
}
