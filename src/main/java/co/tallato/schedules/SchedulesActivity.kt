/*
 * Schedules screen: checks its menu entry, titles the toolbar (the configured title, else the
 * default string), and adds SchedulesActivityFragment on a fresh start.
 */
package co.tallato.schedules

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

/** The schedules screen of the menu: hosts SchedulesActivityFragment. */
class SchedulesActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_fragment_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("schedules")
        val title = confHelper.getNavigationMenuScreenTitleFromTheConfig("schedules")
        setToolbarTitle(if (title.isNullOrEmpty()) getString(R.string.screen_title_schedules) else title)
        // On recreation, the restored fragment is already in the container.
        if (savedInstanceState == null) replaceFragment(SchedulesActivityFragment(), R.id.container)
    }
}
