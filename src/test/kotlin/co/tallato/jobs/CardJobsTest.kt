/*
 * Drives the app from its launcher under Robolectric against a TestBackend rule and checks the
 * card side of tickets: card mode on the tickets screen, moving a virtual card between phones,
 * blocking and creating cards, fare capping and ticket storage. Each test seeds data through
 * backend calls, starts the app, steps through screens with act scripts and asserts on the
 * returned screen text, often also reading the backend's JSON to check what the taps changed.
 * cardRows writes straight into the conf the app holds in memory, so the @After hook clears those
 * rows before the next test runs.
 */
package co.tallato.jobs

import co.tallato.CustomerMobileApp
import co.tallato.sdk.model.config.PassConfiguration
import co.tallato.sdk.model.config.PassViewRowConfiguration
import co.tallato.sdk.model.config.RowType
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Fare cards and stored passes from the start: the tickets screen's card mode, managing a card, fare capping, ticket storage. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    /**
     * JUnit finds rules on getters, so the Kotlin property needs the get: target; a new test
     * instance, and so a new backend, is made for each test.
     */
    @get:Rule val backend = TestBackend()

    /** The organisation's card rows, on the conf the app has loaded (the tickets screen then shows cards). */
    private fun cardRows(vararg items: String) = PassConfiguration::class.java.getDeclaredField("fareMediumRowConfiguration")
        .apply { isAccessible = true }.set(CustomerMobileApp.conf!!.organization!!.passConfiguration!!,
            items.mapIndexed { row, item -> PassViewRowConfiguration(RowType(item, row)) }.ifEmpty { null })

    /** Back to the shipped conf (no card rows), which later tests may share. */
    @After
    fun passMode() = cardRows()

    @Test
    fun theTicketsScreenInCardModeShowsTheCardItsBalanceAndTransferTime() {
        // The first card the backend lists for the signed-in rider.
        val card = backend.fareMediumUuids().first()
        // $20.00 is loaded onto that card; after the one ride below the screen must show $17.50.
        backend.buy("product-stored-value-20", fareMediumUuid = card)
        // a ride paid with the card at a validator opens its transfer window
        backend.call("POST", "fare_media/$card/rides", "{}")
        // The rows go in before start because cardRows needs the conf already loaded (its !! calls
        // throw otherwise), and each name gets its place as its row index, from display_name at 0
        // to products_available at 3.
        cardRows("display_name", "stored_value", "transfer_time", "products_available")
        val screen = backend.start()
        // assertTrue takes the whole screen dump as its message, so a failure prints what was on
        // screen.
        assertTrue(screen, "#fare_medium_recycler_view" in screen && "\"Ria's card\"" in screen && "\"\$17.50\"" in screen)
        // The regex asks only for a digit after "Valid until", so the check holds whatever time
        // the transfer window ends.
        assertTrue(screen, "Transfer time" in screen && Regex("\"Valid until \\d").containsMatchIn(screen))
        assertTrue(screen, "No products available" in screen && "Create virtual card" !in screen)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aVirtualCardOnTheRidersOldPhoneMovesToThisOne() {
        // Signing in with another osi acts as the same rider on a second phone.
        backend.signIn("rider@example.com", osi = "old-phone")
        // the old phone lists the rider's cards, so the virtual card made at sign-up is on it
        backend.fareMediumUuids()
        // Signing in again with no osi makes this device the current phone, while the card stays
        // on the old one.
        backend.signIn("rider@example.com")
        // Card transfer is switched on in the remote config before the app starts.
        backend.device.setRemoteConfig(mapOf("is_card_transfer_enabled" to "true"))
        cardRows("display_name", "stored_value")
        val none = backend.start()
        // The card is on the old phone, so this phone's tickets screen lists none.
        assertTrue(none, "Ria's card" !in none)
        // leaving the empty card screen at once: its delayed focus (5 s) runs after the screen is gone
        val back = backend.act("drawer Settings", "wait 6", "back")
        // Back on the tickets screen, the transfer button is offered.
        assertTrue(back, back.startsWith("== co.tallato.use_tickets.UseTicketsActivity") && "transferVirtualCardButton" in back)
        val chooser = backend.act("tap transferVirtualCardButton", "tap Continue", "wait 1")
        assertTrue(chooser, chooser.startsWith("== co.tallato.transfer_virtual_card.TransferVirtualCardActivity"))
        // no card chosen yet: the button is off, and a tap on it does nothing
        val unchosen = backend.act("tap transferVirtualCardButton")
        // The "[disabled]" mark and the missing toast show that the tap did nothing.
        assertTrue(unchosen, "\"Transfer existing virtual card\" [disabled]" in unchosen && "-- toast" !in unchosen)
        // Picking the card in the selector turns the button on; each "wait 1" gives the backend
        // time to answer.
        val moved = backend.act("tap selectCardTextView", "tap \"Ria's card\"", "wait 1", "tap transferVirtualCardButton", "wait 1")
        assertTrue(moved, "Your card has been transferred to this phone." in moved)
        val here = backend.act("tap Done", "wait 1")
        // Done leads back to the tickets screen, which now lists the moved card.
        assertTrue(here, here.startsWith("== co.tallato.use_tickets.UseTicketsActivity") && "\"Ria's card\"" in here)
    }

    @Test
    fun ticketStorageMovesAPassFromThisDeviceToTheCloud() {
        // Bought with no card uuid, so the pass is kept on this device.
        backend.buy("product-adult-day")
        backend.start()
        val storage = backend.act("drawer Settings", "tap \"Ticket storage\"", "wait 1")
        // Cutting the text between the two headings checks that the pass is in the device section
        // and not just anywhere on screen.
        assertTrue(storage, "Adult day pass" in storage.substringAfter("On this device").substringBefore("In the cloud"))
        val moved = backend.act("tap \"Move this pass\"", "wait 1")
        assertTrue(moved, "Adult day pass" in moved.substringAfter("In the cloud"))
        // The backend must list the pass as STORED; only the first entry is read, so it must be
        // the pass just moved.
        val stored = backend.call("GET", "passes?status=STORED").getJSONObject("data").getJSONArray("passes")
        assertEquals("Adult day pass", stored.getJSONObject(0).getString("label_name"))
    }

    /**
     * Reads the state of the first fare medium the backend lists, which in the block test is the
     * rider's only card.
     */
    private fun cardState() = backend.call("GET", "fare_media").getJSONObject("data").getJSONArray("fare_mediums").getJSONObject(0).getInt("state")

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun manageCardsBlocksThenUnblocksTheCard() {
        backend.start()
        val block = backend.act("drawer \"Manage cards\"", "wait 1", "tap \"Actions\"", "tap \"Block or unblock card\"", "wait 1")
        assertTrue(block, "\"Block card\"" in block)
        val blocked = backend.act("tap \"Block card\"", "wait 1")
        assertTrue(blocked, "Your card is blocked." in blocked)
        // The backend reports state 2 once the card is blocked and 1 after unblocking below, so
        // screen and server are checked to agree.
        assertEquals(2, cardState())
        val listed = backend.act("tap \"Done\"", "wait 1")
        // After Done the card list shows the blocked status line.
        assertTrue(listed, "#textViewCardStatus \"Your card is blocked\"" in listed)
        val unblock = backend.act("tap \"Block or unblock card\"", "wait 1")
        assertTrue(unblock, "\"Unblock card\"" in unblock)
        val unblocked = backend.act("tap \"Unblock card\"", "wait 1")
        assertTrue(unblocked, "Your card is unblocked." in unblocked)
        assertEquals(1, cardState())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCardCreatedInManageCardsShowsThereAtOnce() {
        backend.start()
        val cards = backend.act("drawer \"Manage cards\"", "wait 1")
        // The Manage cards screen shows its toolbar title and no Load value control.
        assertTrue(cards, "#toolbar" in cards && "\"Manage cards\"" in cards && "Load value" !in cards)
        // Opens the add card form, names the card Spare, creates it as a virtual card, then leaves
        // through buttonMyTickets.
        val created = backend.act("tap addCardButton", "wait 1", "type editTextCardNickname Spare", "tap buttonCreateVirtualCard", "wait 1",
            "tap buttonMyTickets", "wait 1")
        // The app lands back on Manage cards, not on the tickets screen, with Spare already
        // listed.
        assertTrue(created, created.startsWith("== co.tallato.manage.ManageCardsActivity") && "#cardNameTextView \"Spare\"" in created)
        // Two cards: the one the account already had plus Spare.
        assertEquals(2, backend.fareMediumUuids().size)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun fareCappingShowsTheCardsCapAndTheAccountsRides() {
        backend.start()
        val rides = backend.act("drawer \"Fare capping\"", "wait 1")
        // The drawer's fare capping page counts the account's rides: none yet of 10.
        assertTrue(rides, rides.startsWith("== co.tallato.fare_capping.FareCappingActivity") && "\"0 of 10 passes used\"" in rides)
        // Starting again returns to the launcher, so the second path begins from a fresh screen.
        backend.start()
        val caps = backend.act("drawer \"Manage cards\"", "wait 1", "tap \"Fare capping\"", "wait 1")
        // The card's own cap, reached through Manage cards, shows how much is left before rides
        // are free.
        assertTrue(caps, "#textViewName \"Weekly cap\"" in caps && "#statusTextView \"\$25.00 until you ride free\"" in caps)
    }
}
