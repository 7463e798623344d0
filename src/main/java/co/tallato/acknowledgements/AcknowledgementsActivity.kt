/*
 * Shows an open-source acknowledgements screen by placing an AboutLibraries support fragment into
 * this activity's R.id.fragment container. The fragment lists libraries in sortable order under
 * the app icon, version and name. The activity opts out of the hamburger menu and marks the
 * "settings" navigation item as checked.
 */
package co.tallato.acknowledgements

import android.os.Bundle

import co.tallato.base.MasterActivity
import co.tallato.tgt.R

import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment

class AcknowledgementsActivity : MasterActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_acknowledgements
    }

    private fun getLibraryFragment(): LibsSupportFragment {
        // AboutLibraries reads library metadata from string resources, so it is given the fields
        // of co.tallato.R.string rather than this app's R.
        return LibsBuilder().withFields(co.tallato.R.string::class.java.fields)
            .withAboutIconShown(true)
            .withAboutVersionShown(true)
            .withActivityTitle(getString(R.string.settings_acknowledgements))
            .withAboutAppName(getString(R.string.app_name))
            .withSortEnabled(true)
            .supportFragment()
    }

    override fun useHamburgerMenu(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("settings")
        setToolbarTitle(R.string.settings_acknowledgements)
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the earlier fragment and adding again would stack a second
        // copy.
        if (savedInstanceState == null) {
            this.supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment, getLibraryFragment())
                .commit()
        }
    }
}
