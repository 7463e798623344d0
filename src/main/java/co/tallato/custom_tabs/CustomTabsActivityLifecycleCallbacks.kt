/*
 * Keeps one CustomTabsHelper per live activity in a map. onActivityCreated binds through getOrPut,
 * which reuses a helper if that activity object is already present. onActivityDestroyed removes
 * and unbinds the helper, and an activity never recorded is skipped because remove returns null.
 * The other callbacks do nothing.
 */
package co.tallato.custom_tabs

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Binds the custom-tabs service (warm-up and session) for each activity while it lives.
 */
class CustomTabsActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private val helpers = HashMap<Activity, CustomTabsHelper>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        helpers.getOrPut(activity) { CustomTabsHelper() }.bindCustomTabsService(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        helpers.remove(activity)?.unbindCustomTabsService(activity)
    }
}
