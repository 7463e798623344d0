/*
 * Hosts the notification settings screen: it supplies its layout and toolbar title, then places a
 * NotificationSettingsFragment that slides in into the R.id.fragment container.
 */
package co.tallato.notification_settings

import android.os.Bundle
import android.transition.Slide
import co.tallato.base.ToolbarActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class NotificationSettingsActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_notification
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.screen_title_notification))
        replaceFragment(NotificationSettingsFragment().apply {
            enterTransition = Slide()
        }, R.id.fragment)
    }
}
