/*
 * Shows the autoload screen: it sets the toolbar title from the intent, then places an
 * AutoloadFragment, built from the intent's fare-media id, in the container without the hamburger
 * menu.
 */
package co.tallato.autoload

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class AutoloadActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_autoload

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title: String? = intent.extras?.getString("title")
        setToolbarTitle(title)

        // Null when the extra is absent, and passed to the fragment as is.
        val fareMediaId = intent.getStringExtra("fare_media_id")

        val settingsTitle = getString(R.string.autoload_title)

        replaceFragment(
                AutoloadFragment.newInstance(fareMediaId, null, settingsTitle),
                R.id.container
        )
    }

    override fun useHamburgerMenu() = false

}
