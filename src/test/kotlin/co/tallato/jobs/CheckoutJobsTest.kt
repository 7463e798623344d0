/*
 * Tries each way the checkout can be paid, from the launcher: a stored card with a promotional
 * code, iDEAL, DotPay, PayNearMe, Google Pay, a split between two cards, a free order, InComm cash
 * and a wallet. Each test reaches the checkout of a $6.00 adult day pass through checkout(), works
 * the payment screens, then reads the newest order with lastOrder to check its payment_status,
 * total or payments, all amounts in cents. The Google Pay test sets two fields on PaymentsClient,
 * and the @After hook puts them back so the next test does not see them.
 */
package co.tallato.jobs

import co.tallato.stubs.start.ShadowTaskStackBuilder
import co.tallato.testing.TestBackend
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The checkout's ways to pay, from the launcher activity as a rider goes: one test a way. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaskStackBuilder::class], qualifiers = "h1600dp")
class CheckoutJobsTest {
    @get:Rule val backend = TestBackend()

    /** The payment stand-ins answer unpaid again. */
    @After
    fun unpaidAndConfiguredAsShipped() {
        // Clears both values the Google Pay test sets, whatever order the tests run in.
        PaymentsClient.standInReady = false
        PaymentsClient.standInPaymentDataJson = null
    }

    /** From the launcher to the checkout of an adult day pass ($6.00); returns the screen. */
    private fun checkout(): String {
        backend.start()
        // The drawer path to the adult day pass; the returned text is the checkout screen.
        return backend.act("drawer Store", "tap Adult", "tap \"One day\"", "tap \"Buy now\"")
    }

    /** The rider's newest order at the backend (pending ones too). */
    private fun lastOrder(): JSONObject {
        // dir=desc puts the newest order first; getJSONObject(0) throws a JSONException when the
        // account has no orders.
        val orders = backend.call("GET", "orders?per=10&page=1&dir=desc").getJSONObject("data").getJSONArray("orders")
        return orders.getJSONObject(0)
    }

    @Test
    fun aPromotionalCodeLowersTheOrderPaidWithTheStoredCard() {
        // The stored card becomes the checkout's way to pay.
        backend.storeCard()
        var screen = checkout()
        assertTrue(screen, "#totalDetailsTitle \"Adult day pass\"" in screen)
        screen = backend.act("type editPromoCode NOSUCHCODE", "tap Apply")
        assertTrue(screen, "\"The promotional code is not valid\"" in screen)
        screen = backend.act("tap OK", "type editPromoCode WELCOME10", "tap Apply")
        // WELCOME10 takes $0.60 off the $6.00 pass, giving $5.40.
        assertTrue(screen, "#textPromoCode \"WELCOME10\"" in screen && "\"\$5.40\"" in screen)
        screen = backend.act("tap \"Place order\"")
        assertTrue(screen, "\"Your order is placed: your tickets are under My tickets.\"" in screen)
        // The backend keeps totals in cents, so $5.40 is 540.
        assertEquals("PAID" to 540, lastOrder().let { it.getString("payment_status") to it.getInt("total") })
    }

    @Test
    fun iDealOpensTheBanksPageAndTheOrderIsPaidThere() {
        var screen = checkout()
        // With nothing stored the checkout asks for a payment method first.
        assertTrue(screen, "\"Add a payment method to place your order.\"" in screen)
        screen = backend.act("tap Change", "tap iDEAL", "tap \"Place order\"")
        // Placing an iDEAL order first lists the banks to choose from.
        assertTrue(screen, "\"Harbour Bank\"" in screen)
        // Cancel on the bank list returns to the checkout.
        screen = backend.act("tap Cancel")
        assertTrue(screen, "\"Place order\"" in screen)
        screen = backend.act("tap \"Place order\"", "tap \"Harbour Bank\"")
        // Choosing the bank opens its page in the app's web view.
        assertTrue(screen, screen.startsWith("== co.tallato.webview.WebViewActivity"))
        screen = backend.act("submit")
        // Submitting the page pays the order, which the page then shows.
        assertTrue(screen, "PAID" in screen)
        screen = backend.act("tap \"Navigate up\"")
        // Leaving the page, the app says tickets appear once payment is done.
        assertTrue(screen, "\"Your tickets appear once payment is complete.\"" in screen)
        assertEquals("PAID", lastOrder().getString("payment_status"))
        // the pass paid on the page shows once the rider pulls the tickets to refresh them
        screen = backend.act("tap \"My tickets\"")
        // My tickets still shows the list as it was before payment, so the pass is not on it yet.
        assertTrue(screen, "You have no available passes" in screen && "Adult day pass" !in screen)
        screen = backend.act("refresh")
        assertTrue(screen, "#pass_type \"Adult day pass\"" in screen)
    }

    @Test
    fun aDotPayOrderLeftOnItsPageStaysPending() {
        checkout()
        // DotPay goes straight to its page, with no bank list.
        var screen = backend.act("tap Change", "tap DotPay", "tap \"Place order\"")
        assertTrue(screen, screen.startsWith("== co.tallato.webview.WebViewActivity"))
        // The page is left without submitting, so the order is never paid.
        backend.act("tap \"Navigate up\"", "tap \"My tickets\"")
        screen = backend.act("drawer Settings", "tap \"Purchase history\"")
        // The pending order shows a status line in purchase history.
        assertTrue(screen, "#textViewOrderStatus" in screen)
        assertEquals("PAYMENTS_PENDING", lastOrder().getString("payment_status"))
    }

    @Test
    fun payNearMeOpensItsPaymentSlip() {
        checkout()
        var screen = backend.act("tap Change", "tap PayNearMe", "tap \"Place order\"")
        assertTrue(screen, screen.startsWith("== co.tallato.webview.WebViewActivity"))
        // Submitting the payment slip page pays the order.
        backend.act("submit")
        screen = backend.act("tap \"Navigate up\"", "tap \"My tickets\"", "drawer Settings", "tap \"Purchase history\"")
        // A paid order shows its total and no status line, unlike the pending DotPay order.
        assertTrue(screen, "#totalTextView \"\$6.00\"" in screen && "#textViewOrderStatus" !in screen)
        assertEquals("PAID", lastOrder().getString("payment_status"))
    }

    @Test
    fun googlePayPaysWithItsTokenOnceTheSheetAnswers() {
        // PaymentsClient is set ready before checkout, and the next assertion shows Google Pay as
        // the chosen method.
        PaymentsClient.standInReady = true
        var screen = checkout()
        assertTrue(screen, "#tv_card_label \"Google Pay\"" in screen)
        // the person closes Google Pay's sheet: nothing is ordered
        screen = backend.act("tap \"Place order\"")
        assertTrue(screen, "\"Place order\"" in screen)
        // Payment data holding the token gpay-token-1, which the next Place order pays with.
        PaymentsClient.standInPaymentDataJson = """{"paymentMethodData":{"tokenizationData":{"token":"gpay-token-1"}}}"""
        screen = backend.act("tap \"Place order\"")
        assertTrue(screen, "\"Your order is placed: your tickets are under My tickets.\"" in screen)
        assertEquals("PAID", lastOrder().getString("payment_status"))
    }

    @Test
    fun aSplitPaymentChargesTwoCards() {
        backend.storeCard()
        // A second card ending in 4444; the first, stored with no number given, shows as 1111 in
        // the order detail.
        backend.storeCard("5555555555554444")
        checkout()
        // $2.00 + $3.00 = $5.00 falls short of $6.00, so the order is refused.
        var screen = backend.act("tap splitPaymentSwitch", "type et_enter_amount_card1 2.00", "type et_enter_amount_card2 3.00", "tap \"Place order\"")
        assertTrue(screen, "The payments do not cover the order total of \$6.00" in screen)
        // $2.00 + $4.00 = $6.00 covers the total.
        screen = backend.act("tap OK", "type et_enter_amount_card2 4.00", "tap \"Place order\"")
        assertTrue(screen, "\"Your order is placed: your tickets are under My tickets.\"" in screen)
        val payments = lastOrder().getJSONArray("payments")
        // The payments are in cents and in entry order: 200, then 400.
        assertEquals(listOf(200, 400), (0 until payments.length()).map { payments.getJSONObject(it).getInt("amount") })
        screen = backend.act("tap \"My tickets\"", "drawer Settings", "tap \"Purchase history\"", "tap \"\$6.00\"")
        assertTrue(screen, "\"1111\"" in screen && "\"4444\"" in screen)
    }

    @Test
    fun aFreeOrderNeedsNoPaymentMethodWhenThePaymentCheckIsOff() {
        // The payment check is switched off in the remote config before the checkout opens.
        backend.device.setRemoteConfig(mapOf("is_payment_check_required" to "false"))
        checkout()
        var screen = backend.act("type editPromoCode FREEDAY", "tap Apply")
        // FREEDAY brings the total down to $0.00.
        assertTrue(screen, "#totalValueTextView \"\$0.00\"" in screen)
        screen = backend.act("tap \"Place order\"")
        assertTrue(screen, "\"Your order is placed: your tickets are under My tickets.\"" in screen)
        // The free order is marked PAID with a total of 0.
        assertEquals("PAID" to 0, lastOrder().let { it.getString("payment_status") to it.getInt("total") })
    }

    @Test
    fun inCommGivesABarcodeAndTheStoresNearAnAddressOrTheDeviceTakeIt() {
        checkout()
        var screen = backend.act("tap Change", "tap \"Pay cash\"", "tap \"Place order\"")
        // Pay cash opens the retailer picker.
        assertTrue(screen, screen.startsWith("== co.tallato.incomm.SelectRetailerActivity"))
        // A letter in the ZIP code shows a field error.
        screen = backend.act("type zipCodeEditTextLayout 10001x")
        assertTrue(screen, "\"ZIP code must contain only digits\"" in screen)
        screen = backend.act("type zipCodeEditTextLayout 10001", "tap searchRetailerButton")
        // Searching by ZIP code finds Corner Market but not Station Pharmacy.
        assertTrue(screen, "\"Corner Market\"" in screen && "Station Pharmacy" !in screen)
        // Grants the location permission, sets the device's position, turns on current location,
        // narrows the radius to 1 mi and searches again.
        screen = backend.act("tap locationImageView", "allow", "location 40.7580 -73.9855", "tap locationImageView",
            "choose distanceSpinner \"1 mi\"", "tap searchRetailerButton")
        // Corner Market at 0.8 mi is inside the 1 mi radius; Station Pharmacy is not listed.
        assertTrue(screen, "\"Current location\"" in screen && "\"0.8 mi\"" in screen && "Station Pharmacy" !in screen)
        screen = backend.act("tap \"Corner Market\"")
        val order = lastOrder()
        // The barcode is the order uuid with its four dashes removed, cut to 16 characters: for
        // the usual 8-4-4-4-12 layout that is the first three groups.
        assertTrue(screen, "#barcodeNumberTextView \"${order.getString("uuid").replace("-", "").take(16)}\"" in screen)
        assertTrue(screen, "#paymentAmountTextView \"\$6.00\"" in screen)
        // An InComm order stays pending until it is paid at the store.
        assertEquals("INCOMM" to "PAYMENTS_PENDING", order.getString("payment_type") to order.getString("payment_status"))
        // Two backs leave the barcode and the picker; Complete transaction on the order detail
        // reopens the picker.
        screen = backend.act("back", "back", "drawer Settings", "tap \"Purchase history\"", "tap \"\$6.00\"", "tap \"Complete transaction\"")
        assertTrue(screen, screen.startsWith("== co.tallato.incomm.SelectRetailerActivity"))
    }

    @Test
    fun aWalletPaysTheOrderOnceItHoldsEnough() {
        val card = backend.storeCard()
        // Creates the wallet Travel and reads its uuid from the reply.
        val wallet = backend.call("POST", "wallets", """{"wallet_nickname":"Travel"}""").getJSONObject("data")
            .getJSONObject("stored_wallets").getJSONArray("wallets").getJSONObject(0).getString("uuid")
        // Places a reload order for the wallet and pays it with the stored card, so the wallet
        // gains the given cents.
        fun load(cents: Int) {
            val order = backend.call("POST", "accounts/account/orders", """{"items":[{"reloading_wallet_uuid":"$wallet","price":$cents}]}""")
                .getJSONObject("data").getString("order_uuid")
            backend.call("POST", "accounts/account/orders/$order/payments", """{"payments":[{"card_uuid":"$card","amount":$cents}]}""")
        }
        // 500 cents is less than the 600 the pass costs.
        load(500)
        checkout()
        var screen = backend.act("tap Change", "tap Travel", "tap \"Place order\"")
        assertTrue(screen, "\"Insufficient wallet balance\"" in screen)
        // Another 2000 cents makes 2500 in the wallet.
        load(2000)
        screen = backend.act("tap OK", "tap \"Place order\"")
        assertTrue(screen, "\"Your order is placed: your tickets are under My tickets.\"" in screen)
        screen = backend.act("tap \"My tickets\"", "drawer Settings", "tap \"Payment methods\"")
        // 2500 − 600 = 1900 cents remain, shown as $19.00.
        assertTrue(screen, "\"\$19.00 available\"" in screen)
    }
}
