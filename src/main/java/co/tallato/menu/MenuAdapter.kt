/*
 * Binds a grouped, dynamic menu into list rows. Each MenuGroup row shows an optional header and
 * footer, and createMenuItemAdapter builds an anonymous adapter for that group's MenuItem rows.
 * Item rows switch between a single-title layout and a title-plus-subtitle layout, and show a
 * tinted or untinted icon. Both adapters read confHelper, which is injected from the app
 * component.
 */
package co.tallato.menu

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.tgt.R
import co.tallato.widgets.dynamicmenu.AbstractMenuGroupAdapter
import co.tallato.widgets.dynamicmenu.AbstractMenuItemAdapter
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.dynamicmenu.MenuItemDrawableLoader
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.more_info_menu_group_item_template.view.*
import kotlinx.android.synthetic.main.more_info_menu_item_template.view.*

class MenuAdapter(context: Context, menuClickManager: MenuClickManager)
    : AbstractMenuGroupAdapter<MenuAdapter.MoreInfoMenuGroupHolder, MenuAdapter.MoreInfoMenuItemHolder>(context, menuClickManager) {

    // Fills the two lateinit fields below as the adapter is constructed. They must not be read
    // before this runs.
    init {
        CustomerMobileApp.component.inject(this)
    }

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var confHelper: ConfHelper

    // Both holders add nothing to their base classes, because views are reached through the
    // synthetic layout properties on itemView.
    class MoreInfoMenuGroupHolder(itemView: View) : AbstractMenuGroupAdapter.AbstractMenuGroupHolder(itemView)

    class MoreInfoMenuItemHolder(itemView: View) : AbstractMenuItemAdapter.AbstractMenuItemHolder(itemView)

    // Each call builds a new item adapter for the given menuItems. That adapter shares the outer
    // confHelper and analyticsPlatformAdapter.
    override fun createMenuItemAdapter(context: Context, menuClickManager: MenuClickManager, menuItems: List<MenuItem>): AbstractMenuItemAdapter<MoreInfoMenuItemHolder> {
        return object : AbstractMenuItemAdapter<MoreInfoMenuItemHolder>(this@MenuAdapter.confHelper, context, menuItems, menuClickManager, analyticsPlatformAdapter) {

            override fun onBindViewHolder(holder: MoreInfoMenuItemHolder, position: Int, menuItem: MenuItem) {
                holder.itemView.run {

                    contentDescription = menuItem.title

                    // A non-empty subtitle selects the two-line layout, and a null or empty
                    // subtitle selects the single title. Each branch sets the visibility of all
                    // three text views, so a recycled row does not keep the other layout visible.
                    if (menuItem.subtitle != null && menuItem.subtitle.length > 0) {
                        moreInfoMenuItemSingleTitle.hide()
                        moreInfoMenuItemDoubleTitle.show()
                        moreInfoMenuItemDoubleSubTitle.show()
                        moreInfoMenuItemDoubleTitle.text = menuItem.title
                        moreInfoMenuItemDoubleSubTitle.text = menuItem.subtitle
                    } else {
                        moreInfoMenuItemDoubleTitle.hide()
                        moreInfoMenuItemDoubleSubTitle.hide()
                        moreInfoMenuItemSingleTitle.show()
                        moreInfoMenuItemSingleTitle.text = menuItem.title
                    }

                    // An empty selectedImage hides the icon. Otherwise the name is turned into a
                    // drawable id through MenuItemDrawableLoader.
                    if (menuItem.selectedImage.length > 0) {
                        moreInfoMenuItemIcon.show()
                        moreInfoMenuItemIcon.run {
                            setImageDrawable(context.getDrawable(MenuItemDrawableLoader.getDrawableIdRes(menuItem.selectedImage)))
                            // A name like "ic_bus" gets the theme's primary text color, while
                            // "ic_bus_color" keeps its own colors. In that case the tint is
                            // cleared explicitly so a recycled view drops any earlier tint.
                            if(!menuItem.selectedImage.contains("color")) {
                                imageTintList = ColorStateList.valueOf(confHelper.dataThemePrimaryTextColor)
                            } else {
                                imageTintList = null
                            }
                        }
                    } else {
                        moreInfoMenuItemIcon.hide()
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreInfoMenuItemHolder {
                return MoreInfoMenuItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_info_menu_item_template, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: MoreInfoMenuGroupHolder, position: Int, menuGroup: MenuGroup) {
        holder.itemView.run {
            // TextUtils.isEmpty treats null as empty. A missing header or footer therefore hides
            // its view instead of leaving a recycled row's old text.
            if (! TextUtils.isEmpty(menuGroup.header)) {
                menuGroupHeaderTextView.show()
                menuGroupHeaderTextView.text = menuGroup.header
            } else {
                menuGroupHeaderTextView.hide()
            }

            if (! TextUtils.isEmpty(menuGroup.footer)) {
                menuGroupFooterTextView.show()
                menuGroupFooterTextView.text = menuGroup.footer
            } else {
                menuGroupFooterTextView.hide()
            }

            // The row's accessibility label is the header, which may be null or empty when the
            // header view is hidden.
            contentDescription = menuGroup.header
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreInfoMenuGroupHolder {
        return MoreInfoMenuGroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_info_menu_group_item_template, parent, false))
    }

}
