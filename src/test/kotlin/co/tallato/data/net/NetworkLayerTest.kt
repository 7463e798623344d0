package co.tallato.data.net

import co.tallato.BuildConfig
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.NetworkModule
import co.tallato.domain.model.common.BMError
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.sdk.post_body.PostSearch
import co.tallato.sdk.post_body.Sort
import co.tallato.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The Retrofit set-up the DI modules hand out, against the backend stand-in on a free port. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0)
            System.setProperty("tallato.overture.url", backend.overtureUrl())
            System.setProperty("tallato.accounts.url", backend.accountsUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val network = NetworkModule(BuildConfig.OVERTURE_URL, BuildConfig.ACCOUNTS_URL)
    private val client = network.providesOkHttpClient(network.providesOkHttpCache(RuntimeEnvironment.getApplication()))
    private val gson = network.providesGson()
    private val accountApi = ApiModule().providesCoroutineAccountApi(network.provideCoroutineAccountRetrofit(client, gson))
    private val overtureApi = ApiModule().providesCoroutineOvertureApi(network.provideCoroutineOvertureRetrofit(client, gson))
    private val overtureRestApi = ApiModule().providesOvertureRestApi(network.provideOvertureRetrofit(client, gson))

    private fun errorOf(call: suspend () -> Any?): BMError = runBlocking {
        try {
            call()
            throw AssertionError("the call succeeded")
        } catch (e: HttpException) {
            BMError.fromThrowable(e)
        }
    }

    @Test
    fun signUpThenSignInAnswersATokenAndAWrongPasswordIs401() = runBlocking {
        val registered = accountApi.register(mutableMapOf("email" to "rider@example.com", "password" to "secret1", "first_name" to "Ria"))
        assertNull(registered.getErrorIfAny())

        val signIn = accountApi.getLoginOAuthToken(mutableMapOf("email" to "rider@example.com", "password" to "secret1"))
        assertNull(signIn.getErrorIfAny())
        assertNotNull(signIn.data.oauthToken)

        // SignInViewModel shows its wrong-credentials message for exactly this code
        assertEquals(401, errorOf { accountApi.getLoginOAuthToken(mutableMapOf("email" to "rider@example.com", "password" to "wrong")) }.code)
        // a second account with the same email is refused
        assertEquals(409, errorOf { accountApi.register(mutableMapOf("email" to "rider@example.com", "password" to "other")) }.code)
    }

    @Test
    fun productSearchNarrowsFiltersAndProductsByTheAppliedFilter() = runBlocking {
        val byPriority = listOf(Sort("list_priority", "asc"))
        val filters = overtureApi.postSearch(PostSearch("FILTER", emptyList(), byPriority, null)).data.filterResults!!
        assertEquals(listOf("Rider", "Valid for"), filters.map { it.displayName })

        val reduced = AppliedFilter(null, null, "filter-rider", "rider-reduced", "rider-reduced", null, null, null)
        val products = overtureApi.postSearch(PostSearch("ENTITY", listOf(reduced), byPriority, null))
        assertNull(products.getErrorIfAny())
        assertEquals(listOf("Reduced single ride", "Reduced day pass"), products.data.filterResults!!.map { it.name })
        val searched = overtureApi.postSearch(PostSearch("ENTITY", emptyList(), byPriority, "single ride")).data.filterResults!!
        assertEquals(listOf("Adult single ride", "Reduced single ride"), searched.map { it.name })
    }

    @Test
    fun signedOutCallsAre401() {
        // BaseMvvmFragment closes the session on 401
        val error = try {
            overtureRestApi.getFareMedium().toBlocking().first()
            null
        } catch (e: HttpException) {
            BMError.fromThrowable(e)
        }
        assertEquals(401, error!!.code)
        assertEquals("Not signed in", error.message)
    }
}
