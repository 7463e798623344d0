/*
 * Builds one ManageCardActionFragment page per menu group, passing that group's items as a fresh
 * ArrayList, and uses the group's header as the page title.
 */
package co.tallato.manage

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import co.tallato.sdk.model.menu.MenuGroup

class ManageCardOptionAdapter(fm: FragmentManager, private val menuGroups: List<MenuGroup>) : FragmentPagerAdapter(fm) {
    override fun getCount() = menuGroups.size

    override fun getItem(position: Int) =
        ManageCardActionFragment.newInstance(ArrayList(menuGroups[position].menuItems))

    override fun getPageTitle(position: Int) = menuGroups[position].header
}
