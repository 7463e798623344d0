package co.tallato.jobs

import co.tallato.stubs.start.ShadowTaskStackBuilder
import co.tallato.testing.TestBackend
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
    @get:Rule val backend = TestBackend()

    @Test
    fun theStoreNarrowsTheProductsToTheChosenFilterValues() {
        backend.start()
        var screen = backend.act("drawer Store")
        assertTrue(screen, "\"Reduced fare\"" in screen && "\"30 days\"" in screen)
        screen = backend.act("tap Adult")
        assertFalse(screen, "Reduced fare" in screen)
        screen = backend.act("tap \"One day\"")
        assertTrue(screen, "\"Adult day pass\"" in screen && "\"\$6.00\"" in screen)
        assertFalse(screen, "Adult single ride" in screen || "30-day" in screen)
    }
}
