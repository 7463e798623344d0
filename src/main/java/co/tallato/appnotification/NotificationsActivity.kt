/*
 * Hosts the notifications screen. On creation it marks the settings entry in the navigation drawer
 * as checked, sets the toolbar title, and puts a NotificationFragment that slides in into the
 * R.id.fragment container of its layout. The hamburger menu is turned off.
 */
package co.tallato.appnotification

import android.os.Bundle
import android.transition.Slide
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class NotificationsActivity : MasterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("settings")
        setToolbarTitle(R.string.screen_title_notification)
        replaceFragment(
            NotificationFragment().apply {
                enterTransition = Slide()
            }, R.id.fragment)
    }

    override fun getLayoutRes(): Int =
        R.layout.activity_notification

    override fun useHamburgerMenu(): Boolean = false
}
