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

/** Fare cards and stored passes from the start: the tickets screen's card mode, ticket storage. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    @get:Rule val backend = TestBackend()

    /** The organisation's card rows, on the conf the app has loaded (the tickets screen then shows cards). */
    private fun cardRows(vararg items: String) = PassConfiguration::class.java.getDeclaredField("fareMediumRowConfiguration")
        .apply { isAccessible = true }.set(CustomerMobileApp.conf!!.organization!!.passConfiguration!!,
            items.mapIndexed { row, item -> PassViewRowConfiguration(RowType(item, row)) }.ifEmpty { null })

    /** Back to the shipped conf (no card rows), which later tests may share. */
    @After
    fun passMode() = cardRows()

    @Test
    fun theTicketsScreenInCardModeShowsTheCardAndItsBalance() {
        backend.buy("product-stored-value-20", fareMediumUuid = backend.fareMediumUuids().first())
        cardRows("display_name", "stored_value", "transfer_time", "products_available")
        val screen = backend.start()
        assertTrue(screen, "#fare_medium_recycler_view" in screen && "\"Ria's card\"" in screen && "\"\$20.00\"" in screen)
        assertTrue(screen, "Transfer time" in screen && "No products available" in screen && "Create virtual card" !in screen)
    }

    @Test
    fun ticketStorageMovesAPassFromThisDeviceToTheCloud() {
        backend.buy("product-adult-day")
        backend.start()
        val storage = backend.act("drawer Settings", "tap \"Ticket storage\"", "wait 1")
        assertTrue(storage, "Adult day pass" in storage.substringAfter("On this device").substringBefore("In the cloud"))
        val moved = backend.act("tap \"Move this pass\"", "wait 1")
        assertTrue(moved, "Adult day pass" in moved.substringAfter("In the cloud"))
        val stored = backend.call("GET", "passes?status=STORED").getJSONObject("data").getJSONArray("passes")
        assertEquals("Adult day pass", stored.getJSONObject(0).getString("label_name"))
    }
}
