/*
 * Manages one Custom Tabs service connection. Binding picks a browser package, and once the
 * service connects, the client is warmed up and a session is created and cached. The client,
 * connection and session are shared state, and unbinding clears all three so that binding can
 * start over.
 */
package co.tallato.custom_tabs

import android.app.Activity
import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

class CustomTabsHelper {
    private var session: CustomTabsSession? = null
    private var client: CustomTabsClient? = null
    private var connection: CustomTabsServiceConnection? = null

    fun bindCustomTabsService(activity: Activity?) {
        // An existing connection means the service is already bound, so it is not bound again.
        if (client != null || connection != null) return

        val packageName =
            CustomTabsPackageHelper.getPackageNameToUse(activity) ?: return

        connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                customClient: CustomTabsClient
            ) {
                client = customClient
                // Warms up the browser before any tab is launched, and the session is then created
                // at once.
                client!!.warmup(0L)

                getSession()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // The cached session is kept here, and getSession drops it on its next call
                // because the client is now null.
                client = null
            }

            override fun onBindingDied(name: ComponentName) {
                client = null
            }
        }

        if (activity != null) {
            connection?.let {
                CustomTabsClient.bindCustomTabsService(activity, packageName, it)
            }
        }
    }

    fun getSession(): CustomTabsSession? {
        // Without a client a cached session is dropped; with one, a single session is created and
        // then reused.
        if (client == null) {
            session = null
        } else if (session == null) {
            session = client!!.newSession(null)
        }

        return session
    }

    fun unbindCustomTabsService(activity: Activity) {
        // Does nothing when no connection was ever made.
        connection ?: return

        activity.unbindService(connection!!)
        connection = null
        client = null
        session = null
    }
}
