package co.tallato.custom_tabs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.WeakHashMap

/**
 * Keeps the custom tabs service bound while an activity lives, so that links open quickly in a
 * custom tab: bound when the activity is created or resumed, unbound when it is destroyed.
 */
class CustomTabsActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private val helpers = WeakHashMap<Activity, CustomTabsHelper>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        helpers.getOrPut(activity) { CustomTabsHelper() }.bindCustomTabsService(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        helpers.getOrPut(activity) { CustomTabsHelper() }.bindCustomTabsService(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        helpers.remove(activity)?.unbindCustomTabsService(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
