/*
 * Exercises the fare-media remote store against the TestBackend rule, with two tests. The first
 * reads the numeric codes that failing calls map to. The second drives a started NetworkManager
 * through Robolectric's shadow ConnectivityManager. It shows FareMediumRepositoryImpl answering
 * from its local store while offline and from the server once the network returns. Every store
 * call goes through backend.await, and the assertions read its result.
 */
package co.tallato.data.net

import android.net.ConnectivityManager
import co.tallato.data.fare_medium.FareMediumRepositoryImpl
import co.tallato.data.fare_medium.local.FareMediumDbHelper
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.sdk.TallatoSDK
import co.tallato.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The remote stores' common checks (the REST store bases) and NetworkManager, over the fare media store. */
@RunWith(RobolectricTestRunner::class)
class RemoteStoresTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Lazy, so the store is built on first use inside a test, after JUnit has applied the backend
     * rule; an eager initializer would run at construction, before the rule.
     */
    private val fareMedia by lazy { FareMediumRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi) }

    /**
     * Expects call to throw and returns the code backend.errorHandler derives from the throwable.
     * If the call returns, an AssertionError is thrown instead. The first catch rethrows it, so
     * the Throwable branch cannot turn a success into a code.
     */
    private fun errorCode(call: () -> Any?): Int = try {
        call()
        throw AssertionError("the call succeeded")
    } catch (e: AssertionError) {
        throw e
    } catch (e: Throwable) {
        backend.errorHandler.fromThrowable(e).code
    }

    @Test
    fun aSignedOutCallIs401AndAServerClockSixMinutesOffIs122() {
        // a server clock six minutes off fails the stores' check with 122 (the device-time dialog)
        backend.server.setClockOffsetMillis(6 * 60 * 1000L)
        // The offset is 6 * 60 * 1000 = 360000 ms, which is enough for the stores' clock check to
        // fail with 122.
        assertEquals(122, errorCode { backend.await(fareMedia.getFareMediums()) })
        // The offset goes back to 0 before the sign-out check, so the 401 below comes from the
        // missing session and not from the clock.
        backend.server.setClockOffsetMillis(0)
        // signed out, the transformer hands the 401 on, which closes the session on screen
        TallatoSDK.logout(backend.application)
        assertEquals(401, errorCode { backend.await(fareMedia.getFareMediums()) })
    }

    @Test
    fun offlineTheFareMediaRepositoryAnswersFromItsCache() {
        // The manager must be started before the callback loops below. Those loops reach only the
        // callbacks registered with the ConnectivityManager at that time.
        val networkManager = NetworkManager(backend.application).apply { start() }
        val repository = FareMediumRepositoryImpl(networkManager, fareMedia,
            FareMediumLocalEntityStoreImpl(backend.application, FareMediumDbHelper(backend.application)))
        fun uuids() = backend.await(repository.getFareMediums(false)).map { it.uuid }
        // single() also asserts that the account starts with exactly one card, which fills the
        // cache through the first online read.
        val card = uuids().single()
        // Removing the card at the server makes the server and the cache disagree. An offline read
        // still lists the card, while an online read returns an empty list.
        runBlocking { fareMedia.removeFareMedium(card) }

        // NetworkManager hears the network go and come back
        val connectivity = shadowOf(backend.application.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        // Saved so that the same active network can be restored when the network comes back.
        val activeNetworkInfo = backend.application.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // Both the active network info and the onLost callbacks are changed, so the manager sees
        // the device as offline whichever one it consults.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        assertEquals(listOf(card), uuids())
        connectivity.setActiveNetworkInfo(activeNetworkInfo)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // The empty list shows that the repository asked the server again once onAvailable was
        // heard.
        assertEquals(emptyList<String>(), uuids())
        networkManager.stop()
    }
}
