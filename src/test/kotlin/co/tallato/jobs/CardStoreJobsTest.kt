/*
 * Checks what the store sells for a card, and where passes and stored value bought through it end
 * up, starting from the launcher. Tests buy through the screens, then read passes and fare media
 * back from the backend with usablePasses and cards. storeForTheCard is a shared act script that
 * reaches the store from the card's U-Pass "Add pass" entry; a test already on Manage cards drops
 * its first two steps.
 */
package co.tallato.jobs

import co.tallato.testing.TestBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the store sells for a card, and a pass bought again, from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CardStoreJobsTest {
    @get:Rule val backend = TestBackend()

    /**
     * Lists up to ten usable passes on the account; a pass bought onto a card does not appear
     * here, as the card test checks.
     */
    private fun usablePasses() = backend.call("GET", "passes?status=usable&per_page=10").getJSONObject("data").getJSONArray("passes")

    /**
     * Turns the fare_mediums JSONArray into a list in the backend's order, so tests can map over a
     * field.
     */
    private fun cards(): List<JSONObject> = backend.call("GET", "fare_media").getJSONObject("data").getJSONArray("fare_mediums")
        .let { list -> (0 until list.length()).map { list.getJSONObject(it) } }

    /** Manage cards, then the U-Pass's "Add pass" opens the store for the card. */
    private val storeForTheCard = arrayOf("drawer \"Manage cards\"", "wait 1", "tap Actions", "tap U-Pass", "wait 1",
        "tap \"State University\"", "wait 1", "tap \"Add pass\"", "wait 1")

    @Test
    fun repurchaseGoesToTheCheckoutWithThePassesProduct() {
        backend.buy("product-adult-day")
        backend.start()
        // Repurchase from the pass's menu opens the checkout at the pass's price of $6.00.
        var screen = backend.act("tap more_dots", "tap repurchase", "wait 1")
        assertTrue(screen, screen.startsWith("== co.tallato.shopping_cart.AcceptPaymentActivity") && "\"\$6.00\"" in screen)
        // An unknown code brings up an error dialog, which OK closes before the order is placed.
        screen = backend.act("type editPromoCode NOSUCHCODE", "tap Apply")
        assertTrue(screen, "#md_title \"Error\"" in screen)
        screen = backend.act("tap OK", "tap \"Place order\"")
        assertTrue(screen, "\"Success\"" in screen)
        // Two usable passes: the one bought first and the repurchase.
        assertEquals(2, usablePasses().length())
    }

    @Test
    fun aPassBoughtThroughTheCardsAddPassLandsOnTheCard() {
        // A stored payment card gives the checkout a way to pay without choosing one.
        backend.storeCard()
        backend.start()
        var screen = backend.act(*storeForTheCard)
        // The card's store offers both fare groups.
        assertTrue(screen, "\"Adult\"" in screen && "\"Reduced fare\"" in screen)
        backend.act("tap Adult", "tap \"One day\"", "wait 1", "tap \"Buy now\"", "type editPromoCode WELCOME1", "tap Apply")
        screen = backend.act("tap OK", "tap \"Place order\"")
        assertTrue(screen, "\"Success\"" in screen)
        // No usable pass joins the account, because the pass went onto the card, which Available
        // passes confirms below.
        assertEquals(0, usablePasses().length())
        screen = backend.act("tap \"My tickets\"", "drawer \"Manage cards\"", "wait 1", "tap \"Available passes\"", "wait 1")
        assertTrue(screen, "#fareTitle \"Adult day pass\"" in screen)
    }

    @Test
    fun storedValueBoughtForACardIsTransferredToAnother() {
        backend.storeCard()
        // A second virtual card, Spare, is made to receive the transfer.
        backend.call("POST", "fare_media/virtual", """{"faremedia_id":"1","faremedia_nickname":"Spare"}""")
        backend.start()
        var screen = backend.act("drawer \"Manage cards\"", "wait 1", "tap Actions", "tap \"Transfer balance\"")
        // Transfer is refused while the card holds nothing.
        assertTrue(screen, "This card has no balance" in screen)
        // drop(2) leaves out the drawer and wait steps, since OK leaves the app on Manage cards
        // already.
        screen = backend.act("tap OK", *storeForTheCard.drop(2).toTypedArray(), "tap Adult")
        assertTrue(screen, "\"Stored value\"" in screen)
        backend.act("tap \"Stored value\"", "wait 1", "tap \"Buy now\"", "tap \"Place order\"")
        screen = backend.act("tap \"My tickets\"", "drawer \"Manage cards\"", "wait 1")
        assertTrue(screen, "#textViewStoredValue \"\$20.00\"" in screen)
        backend.act("tap Actions", "tap \"Transfer balance\"", "wait 1", "tap toCardTextView", "tap Spare", "wait 1",
            "type valueToTransferEditText 500")
        screen = backend.act("tap transferBalance", "wait 1")
        assertTrue(screen, "Success" in screen)
        // 2000 cents were bought and 500 moved, so the first card keeps 1500 and Spare holds 500,
        // in the backend's listing order.
        assertEquals(listOf(1500, 500), cards().map { it.getInt("stored_value") })
    }

    @Test
    fun cardHistoryAndAvailablePassesShowWhatWasBoughtForTheCard() {
        val card = backend.fareMediumUuids().first()
        backend.buy("product-adult-single", fareMediumUuid = card)
        backend.buy("product-stored-value-20", fareMediumUuid = card)
        backend.call("POST", "fare_media/$card/rides", """{"location":"Market Street"}""")
        backend.start()
        var screen = backend.act("drawer \"Manage cards\"", "wait 1", "tap \"Card history\"", "wait 1")
        // The single ride bought for the card shows as a +$2.50 entry.
        assertTrue(screen, "#textViewDescription \"Adult single ride\"" in screen && "\"+\$2.50\"" in screen)
        // the ride at the validator comes first, with where it was and the balance after it
        assertTrue(screen, screen.indexOf("Location: Market Street") in 0 until screen.indexOf("Stored value 20.00") && "\"\$17.50\"" in screen)
        screen = backend.act("back", "tap \"Available passes\"", "wait 1")
        // back returns to Manage cards, where Available passes lists the single ride.
        assertTrue(screen, "#fareTitle \"Adult single ride\"" in screen)
    }
}
