/*
 * Builds a two-tab screen with no hamburger menu. The first tab creates a virtual card and the
 * second links an existing card, and each fragment receives its localized title under the "title"
 * argument key. After the base onCreate runs, the toolbar title is set from the configuration
 * entry for "manage".
 */
package co.tallato.manage.createOrLinkVirtualCard

import android.os.Bundle
import androidx.fragment.app.Fragment
import co.tallato.base.TabsActivity
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment
import co.tallato.tgt.R

class CreateOrLinkCardActivity : TabsActivity() {

    /**
     * The list order sets the tab order: create-virtual-card first, link-existing-card second.
     */
    override fun getFragmentsForTabs(): List<Fragment> {
        val fragmentsList: ArrayList<Fragment> = arrayListOf()

        val createVirtualCardFragment = CreateVirtualCardFragment.newInstance().apply {
            arguments = Bundle().apply { putString("title", this@CreateOrLinkCardActivity.getString(R.string.fare_medium_create_virtual_card)) }
        }
        fragmentsList.add(createVirtualCardFragment)

        val linkExistingCardFragment = LinkExistingCardFragment.newInstance().apply {
            arguments = Bundle().apply { putString("title", this@CreateOrLinkCardActivity.getString(R.string.fare_medium_link_existing_card)) }
        }
        fragmentsList.add(linkExistingCardFragment)

        return fragmentsList
    }

    override fun useHamburgerMenu(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("manage"))
    }
}
