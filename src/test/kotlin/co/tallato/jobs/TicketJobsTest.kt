/*
 * Buys passes through the ticketing API, outside the app, then drives UseTicketsActivity and its
 * ticket sheet. Each result is checked twice: on the printed screen and in the pass list the
 * backend returns. passes() and pass() read that list with the rider's token, so they see the
 * server's state, not the app's cache. The tests cover activation with its barcode, a pass already
 * activated elsewhere, the sheet's resend, move-to-cloud and repurchase actions, the details
 * screen, and sending a ticket to another account or to an unknown email.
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

/** The tickets screen from the start: passes bought, activated, shown, sent, and their sheet. */
@RunWith(RobolectricTestRunner::class)
class TicketJobsTest {
    /**
     * The default signedInAs signs a rider in before each test; that session's token is what
     * call() sends.
     */
    @get:Rule val backend = TestBackend()

    /**
     * Only the first page, at most ten passes, is read. Status defaults to USABLE, yet the
     * activation test reads a USING pass through this same default query.
     */
    private fun passes(status: String = "USABLE") =
        backend.call("GET", "passes?status=$status&per_page=10").getJSONObject("data").getJSONArray("passes")
            .let { list -> (0 until list.length()).map { list.getJSONObject(it) } }

    /**
     * single throws when no listed pass, or more than one, carries the label, so each lookup also
     * asserts that the name is unique in the list.
     */
    private fun pass(name: String): JSONObject = passes().single { it.getString("label_name") == name }

    @Test
    @Config(qualifiers = "h1600dp")
    fun aTapActivatesAnAvailablePassWhichMovesToActiveWithItsBarcode() {
        backend.buy("product-adult-single", "product-adult-day")
        // Before any tap, both bought passes are listed and no barcode is shown.
        val screen = backend.start()
        assertTrue(screen, "Adult single ride" in screen && "Adult day pass" in screen && "(Pass barcode)" !in screen)
        val active = backend.act("tap \"Adult single ride\"", "wait 1")
        // The server shows only the tapped pass as USING; the other bought pass stays USABLE.
        assertEquals("USING", pass("Adult single ride").getString("status"))
        assertEquals("USABLE", pass("Adult day pass").getString("status"))
        assertTrue(active, "(Pass barcode)" in active)
        // The activity is launched again so the tickets screen reloads. Only the text after
        // #historyTicketsRecyclerView in the print is searched, which keeps labels elsewhere on
        // the screen from matching.
        backend.start()
        val history = backend.act("tap History").substringAfter("#historyTicketsRecyclerView")
        assertTrue(history, "Adult single ride" in history && "Adult day pass" !in history)
    }

    @Test
    fun aPassAlreadyInUseElsewhereIsNotActivatedAgain() {
        backend.buy("product-adult-day")
        backend.start()
        // The pass is activated through the API after the app has listed it as available. The
        // app's later tap therefore meets a pass the server already has in use.
        backend.call("POST", "passes/${pass("Adult day pass").getString("uuid")}/activate", "{}")
        val screen = backend.act("tap \"Adult day pass\"", "wait 1")
        assertTrue(screen, "This pass is already in use or expired" in screen)
    }

    @Test
    fun theTicketSheetResendsTheReceiptMovesAPassToTheCloudAndRepurchases() {
        backend.buy("product-adult-single", "product-adult-day")
        backend.start()
        val sheet = backend.act("tap more_dots")
        assertTrue(sheet, listOf("Repurchase", "Move to cloud", "Send ticket", "Resend receipt", "#view_ticket_details").all { it in sheet })
        val resent = backend.act("tap resend_receipt", "wait 1")
        assertTrue(resent, "Your receipt has been sent." in resent)
        // OK closes the receipt dialog before the sheet is opened again. After move_to_cloud,
        // exactly one pass is STORED: the day pass.
        backend.act("tap OK", "tap more_dots", "tap move_to_cloud", "wait 1")
        assertEquals("Adult day pass", passes("STORED").single().getString("label_name"))
        val cart = backend.act("tap more_dots", "tap repurchase", "wait 1")
        assertTrue(cart, cart.startsWith("== co.tallato.shopping_cart.AcceptPaymentActivity"))
    }

    @Test
    fun ticketDetailsShowThePassInUse() {
        backend.buy("product-reduced-airport-month")
        backend.start()
        val active = backend.act("tap \"Reduced airport 30-day pass\"", "wait 1")
        // The expiry shown on the active screen is captured so the details screen can be checked
        // for the same text. The regex takes what follows "Expiration : " up to a quote or a
        // newline, and it must start with a digit.
        val expiry = Regex("Expiration : (\\d[^\"\n]*)").find(active)?.groupValues?.get(1)
        assertTrue(active, expiry != null)
        val details = backend.act("tap more_dots", "tap view_ticket_details")
        assertTrue(details, details.startsWith("== co.tallato.use_tickets.TicketDetailsActivity"))
        // The dollar sign is escaped so Kotlin keeps "$45.00" as text instead of reading it as a
        // template.
        assertTrue(details, "#labelName \"Reduced airport 30-day pass\"" in details && "\"\$45.00\"" in details && "\"Unlimited\"" in details)
        assertTrue(details, "#statusTag \"Active\"" in details && Regex("#firstActivationTextValue \"[^\"]+\"").containsMatchIn(details))
        assertTrue(details, Regex("#ticketHeader \"Serial number: \\w+\"").containsMatchIn(details))
        assertTrue(details, "#orginDestination \"Central Station / Airport\"" in details && "#paymentMethodTextValue \"Visa 1111\"" in details)
        assertTrue(details, listOf("First used", "Purchased", "Payment method", "Remaining uses").all { "\"$it\"" in details })
        assertTrue(details, "#expiredTimeText \"Expiration\"" in details && "#expiredTimeTextValue \"$expiry\"" in details)
    }

    @Test
    fun aSentTicketLeavesThisAccountForTheOther() {
        // The friend is registered first so a recipient account exists. Signing in as the rider
        // next makes the rider's token the one that call() and the purchase use.
        backend.signIn("friend@example.com")
        backend.signIn("rider@example.com")
        backend.buy("product-adult-day")
        backend.start()
        // An address that fails validation shows the error and keeps Send disabled; this is
        // checked before the valid address is typed.
        val invalid = backend.act("tap more_dots", "tap send_ticket", "type email not-an-email", "wait 1")
        assertTrue(invalid, "Please enter a valid email address" in invalid && "#send \"Send\" [disabled]" in invalid)
        val sent = backend.act("type email friend@example.com", "wait 1", "tap send", "tap OK", "wait 1")
        assertTrue(sent, "The ticket has been sent." in sent)
        // After sending, the rider's list is empty. Signing in as the friend switches call()'s
        // token, and the pass appears in that account.
        assertTrue(passes().isEmpty())
        backend.signIn("friend@example.com")
        assertEquals("Adult day pass", passes().single().getString("label_name"))
    }

    @Test
    fun aTicketSentToAnUnknownEmailIsRefusedWithTheBackendsMessage() {
        backend.buy("product-adult-day")
        backend.start()
        // This address was never registered, so the server refuses the send. The dialog shows the
        // backend's message, and the pass stays with the rider.
        val refused = backend.act("tap more_dots", "tap send_ticket", "type email nobody@example.com", "wait 1", "tap send", "tap OK", "wait 1")
        assertTrue(refused, "#title \"Ticket not sent\"" in refused && "#message \"No account uses this email address\"" in refused)
        assertEquals("Adult day pass", passes().single().getString("label_name"))
    }
}
