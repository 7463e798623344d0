/*
 * Covers product details, adding payment methods (card.io's entry screen, the NMI web form, PayPal
 * through Braintree), wallets and wallet autoload, each from the launcher. Besides act scripts,
 * tests reach into the app: remoteConfig opens the RemoteConfigHelper's private database through
 * reflection so a flag can be written and then removed, and resumed picks the one resumed activity
 * of a type so a test can call its Braintree callback itself. paymentMethods reads the backend's
 * payment method lists to confirm what the screens saved or removed.
 */
package co.tallato.jobs

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import co.tallato.addPaymentMethods.AddPaymentMethodsActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.remote_config.RemoteConfigHelper
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase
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

/** Product details, payment methods (card scan, the NMI form, PayPal) and the wallet, from the launcher activity as a rider goes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaskStackBuilder::class], qualifiers = "h1600dp")
class PaymentMethodsJobsTest {
    @get:Rule val backend = TestBackend()

    /**
     * The backend's v2 payment methods, grouped by kind into arrays such as
     * braintree_paypal_payment_methods and stored_wallets.
     */
    private fun paymentMethods() = backend.call("GET", "payment_methods/v2").getJSONObject("data").getJSONObject("payment_methods")

    /** What the remote configuration serves, where the app's RemoteConfigHelper (one a process) reads it. */
    private fun remoteConfig() = (RemoteConfigHelper::class.java.getDeclaredField("remoteConfigDatabase").apply { isAccessible = true }
        .get(TallatoSDK.SDKUtility.getRemoteConfigHelper()) as RemoteConfigDatabase).writableDatabase

    /**
     * single() throws unless exactly one resumed activity is of type T, so the test fails at once
     * if a different screen is on top.
     */
    private inline fun <reified T> resumed(): T =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<T>().single()

    @Test
    fun aProductsLongDescriptionOpensInTheStore() {
        backend.start()
        var screen = backend.act("drawer Store", "tap Adult", "tap \"One day\"")
        // Only the short text shows before the tap.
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
        // A new wallet starts with $0.00.
        assertTrue(screen, "\"Travel\"" in screen && "\"\$0.00 available\"" in screen && "Add wallet" !in screen)
        // The amount is read in dollars: 500 is outside $5.00 to $200.00, so the form stays open
        // with the range message.
        screen = backend.act("tap \"Load money\"", "tap \"Other amount\"", "type editTextReloadAmount 500", "tap Done")
        assertTrue(screen, "\"Enter an amount from \$5.00 to \$200.00\"" in screen && "\"Load money\"" in screen)
        // 25 is inside the range, so an order for $25.00 is placed with the stored card.
        screen = backend.act("type editTextReloadAmount 25", "tap Done", "tap \"Place order\"")
        assertTrue(screen, "\"Success\"" in screen)
        screen = backend.act("back")
        assertTrue(screen, "\"\$25.00 available\"" in screen)
    }

    @Test
    fun aNumberTypedOnTheScannersEntryScreenReachesTheCardForm() {
        backend.start()
        // With no camera, scan opens card.io's manual entry screen.
        var screen = backend.act("drawer Settings", "tap \"Payment methods\"", "tap \"Add payment method\"", "tap \"Credit card\"",
            "tap scan", "type \"1234 5678 1234 5678\" 4242424242424241")
        // no camera: card.io's own entry screen, whose Done waits for a number passing the card check
        assertTrue(screen, screen.startsWith("== io.card.payment.DataEntryActivity") && "Button \"Done\" [disabled]" in screen)
        // This number differs only in its last digit and passes the check, so Done is enabled and
        // the card form gets it in groups of four.
        screen = backend.act("type \"1234 5678 1234 5678\" 4242424242424242", "tap Done")
        assertTrue(screen, screen.startsWith("== co.tallato.add_payment_card.AddPaymentCardActivity") && "\"4242 4242 4242 4242\"" in screen)
        screen = backend.act("type editTextExpiration 12/30", "type editTextCVV 123", "type editTextZipCode 10001",
            "type editTextAddress \"1 Main St\"", "tap Save")
        // The expiry typed as 12/30 is shown as 12/2030.
        assertTrue(screen, "\"**** 4242  12/2030\"" in screen)
    }

    @Test
    fun theNmiFormStoresTheCardOnceItsNumberIsValid() {
        // The flag is written into the RemoteConfig table the helper reads, before the app starts.
        remoteConfig().execSQL("INSERT OR REPLACE INTO RemoteConfig (config_key, config_value) VALUES (?, ?)", arrayOf("is_nmi_enabled", "true"))
        // The finally block deletes the row even when an assertion fails, since the helper's
        // database outlasts this test.
        try {
            backend.start()
            var screen = backend.act("drawer Settings", "tap \"Payment methods\"", "tap \"Add payment method\"", "tap \"Credit card\"",
                "web card_number 4111", "web expiration_month 12", "web expiration_year 2030", "submit")
            // The page rejects the short number and keeps the year already entered.
            assertTrue(screen, "The card number is not valid" in screen && "expiration_year=\"2030\"" in screen)
            screen = backend.act("web card_number 4111111111111111", "submit")
            // With a valid number the app returns to payment methods listing the card ending 1111.
            assertTrue(screen, screen.startsWith("== co.tallato.payment_methods.PaymentMethodsActivity") && "\"**** 1111  12/2030\"" in screen)
        } finally {
            remoteConfig().execSQL("DELETE FROM RemoteConfig WHERE config_key = ?", arrayOf("is_nmi_enabled"))
        }
    }

    @Test
    fun payPalEndsInBraintreesOwnErrorAndANonceItHandsOverStoresTheAccount() {
        backend.start()
        backend.act("drawer Settings", "tap \"Payment methods\"", "tap \"Add payment method\"")
        // The screen that holds the Braintree fragment.
        val activity = resumed<AddPaymentMethodsActivity>()
        // the stand-in's client token is one Braintree accepts: its fragment is made and fetches the configuration
        val braintree = activity.fragmentManager.findFragmentByTag(BraintreeFragment.TAG) as BraintreeFragment
        val errors = ArrayList<Exception>()
        // Errors are collected so the test can wait for the one PayPal raises.
        braintree.addListener(BraintreeErrorListener { errors += it })
        // The four-second wait gives the fragment time to fetch its configuration before PayPal is
        // tapped.
        backend.act("wait 4", "tap PayPal")
        backend.waitFor { errors.isNotEmpty() }
        // single() also checks that no other error arrived.
        assertEquals("PayPal is not enabled", errors.single().message)
        // PayPal's part: the nonce of an authorised account, as Braintree hands it to the screen
        activity.onPaymentMethodNonceCreated(PayPalAccountNonce.fromJson(
            """{"paypalAccounts":[{"nonce":"nonce-of-ann","description":"PayPal","type":"PayPalAccount","details":{"email":"ann@example.com"}}]}"""))
        var screen = backend.act("wait 1")
        assertTrue(screen, screen.startsWith("== co.tallato.payment_methods.PaymentMethodsActivity") && "\"PayPal\"" in screen)
        // Exactly one PayPal account is now stored at the backend.
        assertEquals(1, paymentMethods().getJSONArray("braintree_paypal_payment_methods").length())
        screen = backend.act("tap Remove", "tap OK")
        assertFalse(screen, "\"PayPal\"" in screen)
        // The removal reached the backend too.
        assertEquals(0, paymentMethods().getJSONArray("braintree_paypal_payment_methods").length())
    }

    @Test
    fun aWalletsAutoloadIsSavedThenRemoved() {
        backend.storeCard()
        // The wallet is made through the API so the screens open with it already there.
        backend.call("POST", "wallets", """{"wallet_nickname":"Travel"}""")
        backend.start()
        // Picks a $10.00 threshold and a $20.00 amount, then saves.
        backend.act("drawer Settings", "tap \"Payment methods\"", "tap \"Load money\"", "tap \"Autoload tab\"",
            "choose spinnerThreshold \$10.00", "choose spinnerAmount \$20.00", "tap \"Save autoload\"")
        val walletUuid = paymentMethods().getJSONObject("stored_wallets").getJSONArray("wallets").getJSONObject(0).getString("uuid")
        val autoload = backend.call("GET", "wallets/$walletUuid/autoload").getJSONObject("data")
        // The backend keeps both in cents, 1000 and 2000, checked as text in its reply.
        assertTrue(autoload.toString(), "1000" in autoload.toString() && "2000" in autoload.toString())
        var screen = backend.act("tap \"Load money\"", "tap \"Autoload tab\"")
        // Reopening the tab shows the saved values.
        assertTrue(screen, "#view \"\$10.00\"" in screen && "#view \"\$20.00\"" in screen)
        backend.act("tap Remove")
        // Once removed, asking for the wallet's autoload returns errors.
        assertTrue(backend.call("GET", "wallets/$walletUuid/autoload").getJSONArray("errors").length() > 0)
    }
}
