/*
 * Checks where CustomTabsActivityHelper sends a link. With no package able to serve custom tabs,
 * WebViewFallback starts the app's web view activity. Once a browser with a custom tabs service is
 * registered, the view intent goes to that browser instead. The open helper builds the intent,
 * attaches the keep-alive extra, opens the page and returns the activity Robolectric recorded as
 * started.
 */
package co.tallato.customtabs

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link opened in a custom tab: in the browser that serves custom tabs, else in the app's web view. */
@RunWith(RobolectricTestRunner::class)
class CustomTabsTest {

    private val page = Uri.parse("https://transit.example/terms")

    /**
     * Returns the next intent started from the activity, so each test calls it once, after any
     * package manager setup.
     */
    private fun open(activity: Activity): Intent {
        val tab = CustomTabsIntent.Builder().build()
        CustomTabsHelper.addKeepAliveExtra(activity, tab.intent)
        CustomTabsActivityHelper.openCustomTab(activity, tab, page, WebViewFallback())
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun withoutACustomTabsBrowserThePageOpensInTheWebView() {
        val started = open(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertEquals("co.tallato.webview.WebViewActivity", started.component!!.className)
        // The title extra is expected to be the host of the page URI.
        assertEquals(page.toString(), started.getStringExtra("url"))
        assertEquals("transit.example", started.getStringExtra("title"))
    }

    @Test
    fun aBrowserThatServesCustomTabsOpensThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        val packages = shadowOf(activity.packageManager)
        // The browser gets two registrations: an activity handling http VIEW intents and a service
        // answering the custom tabs connection action. Together these make it a custom tabs
        // browser in this test.
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        val service = ComponentName("org.example.browser", "org.example.browser.Tabs")
        packages.addServiceIfNotPresent(service)
        packages.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))

        val started = open(activity)
        assertEquals("org.example.browser", started.`package`)
        assertEquals(page, started.data)
        // The keep-alive extra added in open is expected to survive into the started intent and to
        // name KeepAliveService.
        assertEquals(KeepAliveService::class.java.name,
            started.getParcelableExtra<Intent>("android.support.customtabs.extra.KEEP_ALIVE")!!.component!!.className)
    }
}
