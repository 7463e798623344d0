package co.tallato.jobs

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import co.tallato.addPaymentMethods.AddPaymentMethodsActivity
import co.tallato.stubs.start.ShadowTaskStackBuilder
import co.tallato.testing.TestBackend
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.models.PayPalAccountNonce
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Product details, payment methods (card scan, PayPal) and the wallet, from the launcher activity as a rider goes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaskStackBuilder::class], qualifiers = "h1600dp")
class PaymentMethodsJobsTest {
    @get:Rule val backend = TestBackend()

    private fun paymentMethods() = backend.call("GET", "payment_methods/v2").getJSONObject("data").getJSONObject("payment_methods")

    @Test
    fun aProductsLongDescriptionOpensInTheStore() {
        backend.start()
        var screen = backend.act("drawer Store", "tap Adult", "tap \"One day\"")
        assertFalse(screen, "Valid on all buses and trains from first use" in screen)
        screen = backend.act("tap \"Show description\"")
        assertTrue(screen, "\"Valid on all buses and trains from first use until the end of the service day.\"" in screen)
    }

    @Test
    fun aWalletIsAddedAndLoadedWithinTheLoadLimits() {
        backend.storeCard()
        backend.start()
        var screen = backend.act("drawer Settings", "tap \"Payment methods\"", "tap \"Add wallet\"",
            "type editTextWalletNickName Travel", "tap buttonCreateWallet")
        assertTrue(screen, "\"Travel\"" in screen && "\"\$0.00 available\"" in screen && "Add wallet" !in screen)
        screen = backend.act("tap \"Load money\"", "tap \"Other amount\"", "type editTextReloadAmount 500", "tap Done")
        assertTrue(screen, "\"Enter an amount from \$5.00 to \$200.00\"" in screen)
        screen = backend.act("type editTextReloadAmount 25", "tap Done", "tap \"Place order\"")
        assertTrue(screen, "\"Success\"" in screen)
        screen = backend.act("back")
        assertTrue(screen, "\"\$25.00 available\"" in screen)
    }
}
