/*
 * Hosts the card history screen: it titles the toolbar from the "title" extra and shows a
 * CardHistoryFragment for the FareMedium passed as the "fare_media" parcelable.
 */
package co.tallato.card_history

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class CardHistoryActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent?.extras?.getString("title"))

        // A missing intent or extra gives null here, and that null is passed on to newInstance.
        replaceFragment(
            CardHistoryFragment.newInstance(intent?.extras?.getParcelable<FareMedium>("fare_media")),
            R.id.container
        )
    }

    override fun getLayoutRes() = R.layout.activity_card_history

    override fun useHamburgerMenu() = false
}
