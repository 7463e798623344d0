/*
 * Hosts the fare-capping screen: on creation it sets the toolbar title from the launching intent's
 * "title" extra, if there is one, and places a new FareCappingFragment in the container view.
 */
package co.tallato.fare_capping

import android.os.Bundle
import androidx.annotation.LayoutRes
import co.tallato.base.ToolbarActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class FareCappingActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.extras?.getString("title"))
        replaceFragment(FareCappingFragment(), R.id.container)
    }

    @LayoutRes
    override fun getLayoutRes(): Int {
        return R.layout.activity_fare_capping
    }

}
