/*
 * Runs the buying journeys: store filters, cart totals and promotional codes, checkout with a
 * stored card, payment method management, order history, subscriptions and schedules. Each test
 * seeds the backend where needed, through storeCard or buy, before starting the launcher activity.
 * The results are checked both in screen dumps and in raw backend.call responses. A shadow
 * replaces TaskStackBuilder for every test in the class.
 */
package co.tallato.jobs

import co.tallato.stubs.start.ShadowTaskStackBuilder
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The store, the cart and paying, from the launcher activity as a rider goes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaskStackBuilder::class])
class BuyingJobsTest {
    /**
     * Uses the rule's default start state.
     */
    @get:Rule val backend = TestBackend()

    @Test
    fun theStoreNarrowsTheProductsToTheChosenFilterValues() {
        backend.start()
        var screen = backend.act("drawer Store")
        // Before filtering, both a reduced fare and a 30-day product are listed.
        assertTrue(screen, "\"Reduced fare\"" in screen && "\"30 days\"" in screen)
        screen = backend.act("tap Adult")
        assertFalse(screen, "Reduced fare" in screen)
        screen = backend.act("tap \"One day\"")
        assertTrue(screen, "\"Adult day pass\"" in screen && "\"\$6.00\"" in screen)
        // The Adult and One day filters together leave only the day pass.
        assertFalse(screen, "Adult single ride" in screen || "30-day" in screen)
    }

    @Test
    fun theCartTotalsTwoProductsAndAPromotionalCodeLowersTheTotal() {
        backend.start()
        // Adds the day pass, then goes back to the categories, clears One day, reselects Adult
        // with 30 days, and adds the 30-day pass.
        backend.act("drawer Store", "tap Adult", "tap \"One day\"", "tap \"Add to cart\"", "tap tv_category_name", "tap \"One day\"",
            "tap Adult", "tap \"30 days\"", "tap \"Add to cart\"", "tap Continue")
        var screen = backend.act("tap action_cart")
        // The total is 6.00 for the day pass plus 90.00 for the 30-day pass.
        assertTrue(screen, "\"Adult day pass\"" in screen && "\"Adult 30-day pass\"" in screen && "#totalValueTextView \"\$96.00\"" in screen)
        screen = backend.act("back")
        assertTrue(screen, screen.startsWith("== co.tallato.buy_tickets.BuyTicketsActivity") && "#tv_cart_count \"2\"" in screen)
        screen = backend.act("tap action_cart", "tap Checkout", "type editPromoCode NOSUCHCODE", "tap Apply")
        // An unknown code shows an error dialog and leaves the total at 96.00.
        assertTrue(screen, "#md_title \"Error\"" in screen && "\"\$96.00\"" in screen)
        screen = backend.act("tap OK", "type editPromoCode WELCOME10", "tap Apply")
        // 86.40 is 96.00 less 10 percent.
        assertTrue(screen, "\"\$86.40\"" in screen)
    }

    @Test
    fun checkoutPaysWithTheStoredCardAndThePassIsAvailable() {
        backend.storeCard()
        backend.start()
        var screen = backend.act("drawer Store", "tap Adult", "tap \"One day\"", "tap \"Buy now\"")
        // Google Pay answers not ready, so the checkout offers the stored card alone
        assertTrue(screen, "#tv_card_number \"**** 1111\"" in screen && "Google Pay" !in screen)
        // The card shown is the one seeded by storeCard, ending in 1111.
        screen = backend.act("tap \"Place order\"")
        assertTrue(screen, "\"Success\"" in screen)
        val orders = backend.call("GET", "orders?per=4&page=1").getJSONObject("data").getJSONArray("orders")
        // The order total is held in cents, so 600 is the 6.00 day pass.
        assertEquals(600, orders.getJSONObject(0).getInt("total"))
        screen = backend.act("tap \"My tickets\"", "tap Available")
        assertTrue(screen, screen.startsWith("== co.tallato.use_tickets.UseTicketsActivity") && "#pass_type \"Adult day pass\"" in screen)
    }

    @Test
    fun aRemovedPaymentMethodIsGoneAtTheBackend() {
        backend.storeCard()
        backend.start()
        var screen = backend.act("drawer Settings", "tap \"Payment methods\"")
        // The expiry is shown with a four-digit year.
        assertTrue(screen, "\"**** 1111  12/2030\"" in screen)
        screen = backend.act("tap Remove", "tap OK")
        // Reads the card list from the backend to confirm the removal reached it, not just the
        // screen.
        val cards = backend.call("GET", "payment_methods/v2").getJSONObject("data").getJSONObject("payment_methods").getJSONArray("cards")
        assertEquals(0, cards.length())
        assertFalse(screen, "**** 1111" in screen)
    }

    @Test
    fun aValidCardIsStoredAndOneFailingTheCardRulesIsRefused() {
        backend.start()
        // The other card fields are shared, so the two attempts differ only in the card number.
        val card = arrayOf("type editTextExpiration 12/30", "type editTextCVV 123", "type editTextZipCode 10001", "type editTextAddress \"1 Main St\"")
        var screen = backend.act("drawer Settings", "tap \"Payment methods\"", "tap \"Add payment method\"", "tap \"Credit card\"",
            "type editTextCard 4242424242424241", *card)
        // The first number fails the card-number check, which shows its error and keeps Save
        // disabled.
        assertTrue(screen, "\"Card number is invalid\"" in screen && "#buttonSave \"Save\" [disabled]" in screen)
        screen = backend.act("type editTextCard 5555555555554444", *card, "tap Save")
        // Saving returns to the payment methods list with the new card's last four digits.
        assertTrue(screen, screen.startsWith("== co.tallato.payment_methods.PaymentMethodsActivity") && "\"**** 4444  12/2030\"" in screen)
        val cards = backend.call("GET", "payment_methods/v2").getJSONObject("data").getJSONObject("payment_methods").getJSONArray("cards")
        assertEquals(1, cards.length())
    }

    @Test
    fun theOrderHistoryOpensAnOrdersReceipt() {
        // Seeds one purchase of the day pass before the app starts.
        backend.buy("product-adult-day")
        backend.start()
        var screen = backend.act("drawer Settings", "tap \"Purchase history\"")
        println(screen)
        assertTrue(screen, "\$6.00" in screen)
        assertTrue(screen, "\"Adult day pass\"" in screen)
        screen = backend.act("tap \"\$6.00\"")
        println(screen)
        // The receipt must show an order number, not a null one.
        assertTrue(screen, "#totalDetailsTitle \"Adult day pass\"" in screen && "Order #" in screen && "Order #null" !in screen)
    }

    @Test
    fun aPassBoughtWithAutoRenewIsASubscriptionAndIsCancelled() {
        backend.storeCard()
        backend.start()
        // Sets auto-renew on the 30-day pass, adds it to the cart, confirms the subscription and
        // checks out.
        backend.act("drawer Store", "tap Adult", "tap \"30 days\"", "tap subscribe", "tap \"Add to cart\"", "tap Subscribe",
            "tap action_cart", "tap Checkout", "tap \"Place order\"", "tap \"My tickets\"")
        var screen = backend.act("drawer Settings", "tap Subscriptions")
        println(screen)
        assertTrue(screen, "Adult 30-day pass" in screen)
        screen = backend.act("tap Unsubscribe")
        println(screen)
        assertTrue(screen, "No subscriptions" in screen)
        // opened again, the cancelled subscription is no longer listed
        screen = backend.act("back", "tap Subscriptions")
        assertTrue(screen, "No subscriptions" in screen && "Adult 30-day pass" !in screen)
    }

    @Test
    fun schedulesGiveTheFeedsTimesFromOriginToDestination() {
        backend.start()
        // fixed days on the date picker's calendar (the feed runs to 2035-12-31): a Friday, then a Saturday
        var screen = backend.act("drawer Schedules", "choose spinnerOrigin \"Central Station\"", "choose spinnerDestination University",
            "tap buttonSchedulesDate", "date 2035-12-28", "tap OK")
        // The date picker is set to a Friday, so the weekday departures are listed.
        assertTrue(screen, "Central Station 07:00, University 07:15" in screen && "Central Station 08:00, University 08:15" in screen)
        screen = backend.act("tap buttonSchedulesDate", "date 2035-12-29", "tap OK")
        // A Saturday gives only the weekend trip, with a longer ride time, and no weekday times.
        assertTrue(screen, "\"Saturday, Dec. 29, 2035\"" in screen && "Central Station 10:00, University 10:20" in screen && "07:00" !in screen)
        // the trip's stops filter the store: the airport pass (Central Station to Airport) is not offered
        val store = backend.act("tap \"Buy tickets\"", "wait 1")
        // The store opened from the schedules is filtered by the trip's stops, so the airport pass
        // is left out.
        assertTrue(store, "\"Adult day pass\"" in store && "airport" !in store)
    }

    @Test
    fun theSwapBeforeAnyStopIsChosenLeavesTheSchedulesOpen() {
        backend.start()
        // Swapping with neither stop chosen must leave the schedules screen open.
        val screen = backend.act("drawer Schedules", "tap imageViewSwap")
        assertTrue(screen, screen.startsWith("== co.tallato.schedules.SchedulesActivity") && "#spinnerOrigin" in screen)
    }
}
