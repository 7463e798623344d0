package co.tallato.data.net

import android.net.ConnectivityManager
import android.os.Looper
import co.tallato.BuildConfig
import co.tallato.data.authentication.AuthenticationRepositoryImpl
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl
import co.tallato.data.fare_medium.FareMediumRepositoryImpl
import co.tallato.data.fare_medium.local.FareMediumDbHelper
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl
import co.tallato.data.product.remote.ProductsRemoteStoreImpl_Factory
import co.tallato.data.sdk.Tallato
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.NetworkModule
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.order.ApplyPromoCode
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.sdk.post_body.CreateOrder
import co.tallato.sdk.post_body.Item
import co.tallato.sdk.post_body.MakePayment
import co.tallato.sdk.post_body.Payment
import co.tallato.sdk.post_body.PostCard
import co.tallato.sdk.post_body.PostPaymentMethod
import co.tallato.sdk.post_body.PostSearch
import co.tallato.sdk.post_body.Sort
import co.tallato.stubs.backend.BackendServer
import co.tallato.stubs.keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import rx.Observable
import rx.observers.TestSubscriber
import java.security.Security
import java.util.concurrent.TimeUnit

/**
 * The remote stores over the Retrofit set-up the DI modules hand out, against the backend
 * stand-in (BuildConfig's URLs point at it), signed in through the SDK as the sign-in screen does.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteStoresTest {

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

    private val app = RuntimeEnvironment.getApplication()
    private val network = NetworkModule(BuildConfig.OVERTURE_URL, BuildConfig.ACCOUNTS_URL)
    private val client = network.providesOkHttpClient(network.providesOkHttpCache(app))
    private val gson = network.providesGson()
    private val apis = ApiModule()
    private val overtureRestApi = apis.providesOvertureRestApi(network.provideOvertureRetrofit(client, gson))
    private val overtureApi = apis.providesCoroutineOvertureApi(network.provideCoroutineOvertureRetrofit(client, gson))
    private val authentication = AuthenticationRemoteEntityStoreImpl(
            apis.providesAccountRestApi(network.provideAccountRetrofit(client, gson)), overtureRestApi, app,
            apis.providesCoroutineAccountApi(network.provideCoroutineAccountRetrofit(client, gson)),
            IdentifiersRepositoryImpl(IdentifiersLocalEntityStoreImpl(IdentifiersDaoImpl(IdentifiersDbHelper(app), app), app)))
    private val fareMedia = FareMediumRemoteEntityStoreImpl(app, overtureRestApi, overtureApi)

    /**
     * TallatoKeyStore is one per process and keeps its IV in the preferences, which every test gets
     * fresh: each test starts (and leaves) without one, and signed out.
     */
    private fun forgetKeyStore() {
        Class.forName("co.tallato.data.sdk.TallatoKeyStore").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun startSdk() {
        Security.addProvider(AndroidKeyStoreProvider())
        forgetKeyStore()
        Tallato.sharedInstance().init(app)
        TallatoSDK.setupEnvironment("Metro Pass App", "YOUR_API_CLIENT_ID", BuildConfig.OVERTURE_URL,
                BuildConfig.ACCOUNTS_URL, BuildConfig.ACCOUNTS_URL + "oauth/client/callback")
        RestClientImpl.setApplication(app, null, false)
        TallatoSDK.logout(app)
    }

    @After
    fun leaveSdk() {
        TallatoSDK.logout(app)
        forgetKeyStore()
    }

    /** Runs the main looper until the stream ends (the stores' transformer passes through it). */
    private fun <T> Observable<T>.await(): TestSubscriber<T> {
        val subscriber = TestSubscriber<T>()
        subscribe(subscriber)
        while (!subscriber.awaitValueCount(1, 20, TimeUnit.MILLISECONDS) && subscriber.onErrorEvents.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return subscriber
    }

    private fun errorOf(call: suspend () -> Any?): BMError = runBlocking {
        try {
            call()
            throw AssertionError("the call succeeded")
        } catch (e: Exception) {
            BmErrorHandler().fromThrowable(e)
        }
    }

    /** Registers, takes an OAuth token from the store and signs the SDK in with it. */
    private fun signIn(email: String) = runBlocking {
        authentication.registerNewUser(mutableMapOf("email" to email, "password" to "secret1", "first_name" to "Ria"))
        val token = authentication.getOauthToken(mutableMapOf("email" to email, "password" to "secret1")).data.oauthToken!!
        TallatoSDK.doLogin(token).await().assertNoErrors()
    }

    @Test
    fun signInGivesTheUserAndAWrongPasswordIs401() {
        signIn("ria@example.com")
        val user = runBlocking { authentication.getUserAsync().await() }
        assertEquals("Ria", user.data.user!!.firstName)

        // the sign-in screen's use case, over the repository and the store
        val repository = AuthenticationRepositoryImpl(NetworkManager(app), authentication, AuthenticationLocalEntityStoreImpl())
        val signIn = GetOAuthTokenUseCase(repository, BmErrorHandler())
        val wrong = runBlocking { signIn(GetOAuthTokenUseCase.SignInRequestValues(mapOf("email" to "ria@example.com", "password" to "wrong"))) }
        // SignInViewModel reports exactly this code as wrong credentials
        assertEquals(401, (wrong as Result.Failure).bmError.single().code)
        val right = runBlocking { signIn(GetOAuthTokenUseCase.SignInRequestValues(mapOf("email" to "ria@example.com", "password" to "secret1"))) }
        assertTrue((right as Result.Success).data!!.oauthToken!!.isNotEmpty())
        assertEquals(409, errorOf { authentication.registerNewUser(mutableMapOf("email" to "ria@example.com", "password" to "x")) }.code)
    }

    @Test
    fun productSearchNarrowsFiltersAndProductsByTheAppliedFilter() = runBlocking {
        val filtersStore = NewFiltersRemoteEntityStoreImpl(app, overtureRestApi, overtureApi)
        val byPriority = listOf(Sort("list_priority", "asc"))
        val filters = filtersStore.getStoreFilters(PostSearch("FILTER", emptyList(), byPriority, null))
        assertEquals(listOf("Rider", "Valid for"), filters.data.filterResults!!.map { it.displayName })

        val reduced = AppliedFilter(null, null, "filter-rider", "rider-reduced", "rider-reduced", null, null, null)
        val products = filtersStore.getStoreFilters(PostSearch("ENTITY", listOf(reduced), byPriority, null))
        assertNull(products.getErrorIfAny())
        assertEquals(listOf("Reduced single ride", "Reduced day pass"), products.data.filterResults!!.map { it.name })
        val searched = filtersStore.getStoreFilters(PostSearch("ENTITY", emptyList(), byPriority, "single ride"))
        assertEquals(listOf("Adult single ride", "Reduced single ride"), searched.data.filterResults!!.map { it.name })
    }

    @Test
    fun fareMediaKeepTheirStateAndBalanceRules() {
        // signed out, the transformer hands the 401 on, which closes the session on screen
        assertEquals(401, BmErrorHandler().fromThrowable(fareMedia.getFareMediums().await().onErrorEvents.single()).code)

        signIn("card@example.com")
        val card = fareMedia.getFareMediums().await().onNextEvents.single().single()
        assertEquals(1, card.state)
        runBlocking { assertNull(fareMedia.updateFareMediumState(card.uuid, 2).getErrorIfAny()) }
        assertEquals(2, fareMedia.getFareMediums().await().onNextEvents.single().single().state)
        val contents = fareMedia.getFareMediumContents(card.uuid).await().onNextEvents.single()
        assertEquals("0", contents.storedValue)
        assertEquals(400, errorOf { fareMedia.transferBalance(TransferBalanceRequestData(card.uuid, card.uuid, 100)) }.code)

        // a server clock six minutes off fails the stores' check with 122 (the device-time dialog)
        backend.setClockOffsetMillis(6 * 60 * 1000L)
        try {
            assertEquals(122, BmErrorHandler().fromThrowable(fareMedia.getFareMediums().await().onErrorEvents.single()).code)
        } finally {
            backend.setClockOffsetMillis(0)
        }
    }

    @Test
    fun offlineTheFareMediaRepositoryAnswersFromItsCache() {
        signIn("offline@example.com")
        val networkManager = NetworkManager(app).apply { start() }
        val repository = FareMediumRepositoryImpl(networkManager, fareMedia, FareMediumLocalEntityStoreImpl(app, FareMediumDbHelper(app)))
        fun uuids() = repository.getFareMediums(false).await().onNextEvents.single().map { it.uuid }
        val card = uuids().single()
        runBlocking { fareMedia.removeFareMedium(card) }

        // NetworkManager hears the network go and come back
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        val activeNetworkInfo = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        assertEquals(listOf(card), uuids())
        connectivity.setActiveNetworkInfo(activeNetworkInfo)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        assertEquals(emptyList<String>(), uuids())
        networkManager.stop()
    }

    @Test
    fun ordersTakePromoCodesAndArePaidWithAStoredCard() {
        signIn("buyer@example.com")
        val payments = PaymentsRemoteEntityStoreImpl(app, overtureRestApi, overtureApi)
        val cardForm = PostCard().apply { cardNumber = "4111 1111 1111 1111"; expirationMonth = "12"; expirationYear = "2030" }
        val added = runBlocking { payments.addV2PaymentMethodAsync(PostPaymentMethod(true, true, false, cardForm, null)).await() }
        val card = added.data.paymentMethods!!.cards!!.single()
        assertEquals("1111", card.lastFour)

        val products = ProductsRemoteStoreImpl_Factory.newProductsRemoteStoreImpl(app, overtureRestApi)
        val dayPass = mutableListOf(Item(productUuid = "product-adult-day", qty = 1))
        val offer = products.applyPromoCode(ApplyPromoCode("600", "HALFDAY", dayPass)).await().onNextEvents.single()
        val order = products.createOrder(CreateOrder().apply { items = dayPass; offerServeUUID = offer.data.offerServe!!.uuid }, "me")
                .await().onNextEvents.single().data.orderUuid!!

        fun pay(amount: Int) = products.makePayment(order, MakePayment().apply { this.payments = listOf(Payment(amount, card.uuid)) }, "me").await()
        // the half-price code leaves 300 to pay: the full price is refused
        assertEquals(400, BmErrorHandler().fromThrowable(pay(600).onErrorEvents.single()).code)
        val paid = pay(300).onNextEvents.single()
        assertEquals("PAID", paid.data.payment!!["status"])
        assertEquals(listOf("Adult day pass"), paid.data.passes!!.map { it.labelName })
    }
}
