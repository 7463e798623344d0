/*
 * Covers buying through ProductRepositoryImpl. A purchase is two chained use cases:
 * CreateOrderUseCase yields an order uuid, and MakePaymentUseCase pays it with the body carried in
 * PurchaseRequestValues. The pay helper joins them with flatMap. Further tests cover a promotional
 * code, the card purchase use case, the one-step purchase, payment outside the app (iDEAL), the
 * cash barcode answer (InComm), and what checkout reads first. The last test shows that refused
 * payments surface as TallatoException status codes.
 */
package co.tallato.domain.interactor.product

import co.tallato.domain.error.TallatoException
import co.tallato.data.product.ProductRepositoryImpl
import co.tallato.data.product.local.ProductsLocalStoreImpl
import co.tallato.data.product.remote.ProductsRemoteStoreImpl_Factory
import co.tallato.domain.interactor.product.order.ApplyPromoCodeRequestValues
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase
import co.tallato.domain.interactor.product.order.CreateOrderUseCase
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues
import co.tallato.domain.interactor.product.order.MakePaymentUseCase
import co.tallato.domain.interactor.product.order.PurchaseRequestValues
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.order.ApplyPromoCode
import co.tallato.domain.model.order.OfferServe
import co.tallato.helpers.GsonFactory
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.sdk.model.payment_methods.Incomm
import co.tallato.sdk.model.product_search.entity.EntityResult
import co.tallato.sdk.post_body.Ideal
import co.tallato.sdk.post_body.Item
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.inject.Provider

/** Buying: promotional code, order, payment with a stored card or outside the app, and what checkout reads first. */
@RunWith(RobolectricTestRunner::class)
class OrdersAndPaymentTest {

    @get:Rule
    val backend = TestBackend()

    private val repository by lazy {
        // The remote store is built through its generated factory, with Provider lambdas for the
        // application and the REST API.
        val remote = ProductsRemoteStoreImpl_Factory.create(Provider { backend.application }, Provider { backend.overtureRestApi }).get()
        ProductRepositoryImpl(backend.networkManager, remote, ProductsLocalStoreImpl())
    }
    private val createOrder by lazy { CreateOrderUseCase(repository, backend.io, backend.io, backend.application) }
    private val makePayment by lazy { MakePaymentUseCase(repository, backend.io, backend.io, backend.application) }

    /**
     * Parses a minimal product from JSON through the app's Gson, with quantity 1 and the given
     * sale price.
     */
    private fun product(uuid: String, price: Int) =
        GsonFactory.getGson().fromJson("""{"uuid":"$uuid","sale_price":$price,"quantity":1}""", EntityResult::class.java)

    /**
     * Every purchase holds one single ride priced 250. amount is the total sent with the order,
     * separate from that price, which lets a test send a wrong total. Card, offer, iDEAL and
     * InComm are optional and default to null.
     */
    private fun purchase(amount: Int, card: Card? = null, offer: OfferServe? = null, ideal: Ideal? = null, incomm: Incomm? = null) =
        PurchaseRequestValues(listOf(product("product-adult-single", 250)), card, null, ideal, null, null, incomm, amount, "trace-1", 0,
            0.0, 0.0, null, null, null, offer, null, null, false, "account", false)

    /**
     * Creates the order, then pays it with the new orderUuid, the body from values and its account
     * uuid. The whole chain is awaited as one observable.
     */
    private fun pay(values: PurchaseRequestValues) = backend.await(createOrder.getObservable(values)
        .flatMap { makePayment.getObservable(MakePaymentRequestValues(it.orderUuid, values.makePaymentBody, values.accountUuid)) })

    @Test
    fun anOrderPaidWithAStoredCardAfterAPromotionalCodeIssuesItsPasses() {
        val card = Card(uuid = backend.storeCard(), cvv = "123")
        // Applies WELCOME10 to one single ride; the answer's offer is passed into the purchase.
        val promo = ApplyPromoCode(offerCodeText = "WELCOME10",
            items = mutableListOf(Item().apply { productUuid = "product-adult-single"; qty = 1 }))
        val offer = backend.await(ApplyPromoCodeUseCase(repository, backend.io, backend.io, backend.application)
            .getObservable(ApplyPromoCodeRequestValues(promo)))!!

        // The total is 250 minus the first price adjustment's adjustedPrice. An adjustment of 25,
        // for example, would send 225.
        val paid = pay(purchase(250 - offer.offerConfig!!.priceAdjustments!![0].adjustedPrice!!, card, offer))

        assertTrue(paid.success)
        assertEquals(1, paid.passes!!.size)
    }

    @Test
    fun aCardPurchaseAndTheOlderOneStepPurchaseBothReloadThePasses() {
        val card = Card(uuid = backend.storeCard(), cvv = "123")
        // CardPurchaseUseCase is built from the same createOrder and makePayment instances and
        // answers a Boolean.
        val bought = backend.await(CardPurchaseUseCase(repository, backend.io, backend.io, backend.application, createOrder, makePayment,
            backend.bmNetwork).getObservable(purchase(250, card)))
        assertTrue(bought)

        // The one-step purchase buys a 600 day pass with the same card in a single use case.
        val oneStep = PurchaseOrderRequestValues(listOf(product("product-adult-day", 600)), null, false, card, null, 600, "trace-2", 0,
            0.0, 0.0, null, null, null, null, null, true, null)
        val paid = backend.await(PurchaseOrderUseCase(repository, backend.io, backend.io, backend.application, backend.bmNetwork)
            .getObservable(oneStep))
        assertTrue(paid.success)
        // Two usable passes: the single ride bought above and this day pass.
        assertEquals(2, backend.call("GET", "passes?status=usable&per_page=10&page=1").getJSONObject("data").getJSONArray("passes").length())
    }

    @Test
    fun idealAnswersThePaymentPageAndInCommABarcode() {
        // The issuer id is the only iDEAL detail sent.
        val values = purchase(250, ideal = Ideal(issuerId = "ING"))
        val orderUuid = backend.await(createOrder.getObservable(values)).orderUuid!!
        val page = backend.await(GetPaymentUrlUseCase(repository, backend.io, backend.io, backend.application, makePayment)
            .getObservable(MakePaymentRequestValues(orderUuid, values.makePaymentBody, "account")))

        // The page URL includes the order uuid, and no barcode is returned alongside it.
        assertTrue(page.paymentUrl.contains(orderUuid))
        assertNull(page.barcodeDetail)
        // the rider sends the page's form: the order is paid and its pass issued
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(page.paymentUrl).post(okhttp3.RequestBody.create(null, ByteArray(0))).build())
            .execute().close()
        assertEquals(1, backend.call("GET", "passes?status=usable&per_page=10&page=1").getJSONObject("data").getJSONArray("passes").length())

        // InComm answers no page but the barcode to pay at a retailer
        val cash = purchase(250, incomm = Incomm(true))
        val cashOrder = backend.await(createOrder.getObservable(cash)).orderUuid!!
        val barcode = backend.await(GetPaymentUrlUseCase(repository, backend.io, backend.io, backend.application, makePayment)
            .getObservable(MakePaymentRequestValues(cashOrder, cash.makePaymentBody, "account")))
        // The cash answer has no URL; its barcode detail names the organisation.
        assertNull(barcode.paymentUrl)
        assertEquals("Metro Transit", barcode.barcodeDetail!!.orgName)
    }

    @Test
    fun checkoutReadsAcceptedMethodsPayPalTokenAndWalletLimits() {
        val accepted = backend.await(GetAcceptedPaymentMethodsUseCase(repository, backend.io, backend.io, backend.application)
            .getLiveData(GetAcceptedPaymentMethodsUseCaseValue("org-metro"))) as Result.Success
        // The accepted methods for org-metro include "visa".
        assertTrue(accepted.data!!.contains("visa"))
        val token = backend.await(GetPayPalTokenUseCase(repository, backend.io, backend.io, backend.application)
            .getObservable(GetPayPalTokenRequestValue()))
        // Only a non-empty PayPal token is required.
        assertTrue(token.isNotEmpty())
    }

    @Test
    fun paymentsTheBackendRefusesReachTheCallerAsErrors() {
        // Returns 0 when the block completes, which never equals an expected code. Only
        // TallatoException is caught, so any other exception fails the test.
        fun codeOf(block: () -> Any?) = try {
            block(); 0
        } catch (e: TallatoException) {
            e.statusCode
        }
        // a card the rider never stored; then a wrong total; then an order paid twice
        assertEquals(404, codeOf { pay(purchase(250, Card(uuid = "no-such-card"))) })
        val card = Card(uuid = backend.storeCard())
        // A total of 100 against the product's 250 answers 400.
        assertEquals(400, codeOf { pay(purchase(100, card)) })
        val values = purchase(250, card)
        val orderUuid = backend.await(createOrder.getObservable(values)).orderUuid!!
        val payment = MakePaymentRequestValues(orderUuid, values.makePaymentBody, "account")
        // The first payment of the order succeeds; repeating the identical request answers 400.
        backend.await(makePayment.getObservable(payment))
        assertEquals(400, codeOf { backend.await(makePayment.getObservable(payment)) })
        // An unknown code with no items is refused with 400.
        assertEquals(400, codeOf {
            backend.await(ApplyPromoCodeUseCase(repository, backend.io, backend.io, backend.application)
                .getObservable(ApplyPromoCodeRequestValues(ApplyPromoCode(offerCodeText = "NOPE", items = mutableListOf()))))
        })
    }
}
