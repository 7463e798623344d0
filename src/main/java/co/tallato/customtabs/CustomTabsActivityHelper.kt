/*
 * Opens a URI in a Custom Tab tied to the package that CustomTabsHelper picks, or passes it to the
 * optional fallback when no package is found.
 */
package co.tallato.customtabs

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class CustomTabsActivityHelper {
  fun interface CustomTabFallback {
    fun openUri(activity: Context?, uri: Uri?)
  }

  companion object {
    fun openCustomTab(
      activity: Context?,
      customTabsIntent: CustomTabsIntent,
      uri: Uri?,
      fallback: CustomTabFallback?
    )
    {
      val packageName: String? = CustomTabsHelper.getPackageNameToUse(activity)

      if (packageName == null) {
        fallback?.openUri(activity, uri)
      } else {
        customTabsIntent.intent.setPackage(packageName)
        // Once a package is found, both activity and uri must be non-null, because they are
        // force-unwrapped here.
        customTabsIntent.launchUrl(activity!!, uri!!)
      }
    }
  }
}
