/*
 * Hosts the fare capping screen: it reads a fare medium and a title from the launching intent,
 * shows the title in the toolbar and places an InitFareCappingFragment built from that fare medium
 * in the container.
 */
package co.tallato.init_fare_capping

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.tgt.R

class InitFareCappingActivity : MasterActivity() {

    private var fareMedium: FareMedium? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fareMedium = intent?.extras?.getParcelable("fare_media")
        title = intent?.extras?.getString("title")
        setToolbarTitle(title)

        // Runs on every onCreate, including recreation, so a new fragment replaces any restored
        // one.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                InitFareCappingFragment.newInstance(fareMedium)
            )
            .commit()
    }

    override fun getLayoutRes() = R.layout.activity_init_fare_capping

    override fun useHamburgerMenu() = false
}
