package co.tallato.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * With no browser to serve a custom tab, the page opens in the app's own web view, titled by its
 * host.
 */
class WebViewFallback : CustomTabsActivityHelper.CustomTabFallback {
    override fun openUri(activity: Context?, uri: Uri?) {
        activity ?: return
        activity.startActivity(
            Intent().setClassName(activity, "co.tallato.webview.WebViewActivity")
                .putExtra("url", uri?.toString())
                .putExtra("title", uri?.host ?: "")
        )
    }
}
