package co.tallato.custom_tabs

import android.app.Activity
import co.tallato.customtabs.CustomTabsHelper

/**
 * The package that serves custom tabs for an activity (see customtabs.CustomTabsHelper).
 */
object CustomTabsPackageHelper {
    fun getPackageNameToUse(activity: Activity?): String? = CustomTabsHelper.getPackageNameToUse(activity)
}
