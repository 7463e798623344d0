/*
 * RecyclerView adapter for navigation menu rows, built on AbstractMenuItemAdapter, which receives
 * the confHelper passed in. That argument must not be null, because the constructor forces it with
 * !!. Each bind sets the title, a tinted icon and a background. The row that matches selectionItem
 * gets a translucent accent fill, and every other row gets a pressed-state selector.
 * setSelectionItem stores the match string and rebinds all rows. Web view items open through an
 * intent that carries an extra "toggle" flag.
 */
package co.tallato.base

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.shared.ActionUtil
import co.tallato.tgt.R
import co.tallato.widgets.dynamicmenu.AbstractMenuItemAdapter
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.dynamicmenu.MenuItemDrawableLoader

class NavigationMenuAdapter
(confHelper: ConfHelper?, context: Context, menuItems: List<MenuItem>, menuClickManager: MenuClickManager, analyticsPlatformAdapter: AnalyticsPlatformAdapter?)
    : AbstractMenuItemAdapter<NavigationMenuAdapter.NavigationMenuItemHolder>(confHelper!!, context, menuItems, menuClickManager, analyticsPlatformAdapter) {

    // All rows are rebound, so the previous highlight is cleared along with the new one being
    // drawn.
    fun setSelectionItem(selectionItem: String?) {
        this.selectionItem = selectionItem
        notifyDataSetChanged()
    }

    // Compared case-insensitively against each item's action screen or hyperlink; null means no
    // row is highlighted.
    private var selectionItem: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationMenuItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.navigation_menu_item_template, parent, false)
        return NavigationMenuItemHolder(view)
    }

    public override fun onBindViewHolder(holder: NavigationMenuItemHolder, position: Int, menuItem: MenuItem) {
        val view = holder.itemView

        val navigationTextColor = confHelper.navigationThemePrimaryTextColor
        (view.findViewById<View>(R.id.navigationItemText) as TextView).text = menuItem.title
        (view.findViewById<View>(R.id.navigationItemText) as TextView).setTextColor(navigationTextColor)
        view.contentDescription = menuItem.title
        if (shouldSelect(selectionItem, menuItem)) {
            // Alpha 50 out of 255 gives the accent color about 20% opacity.
            view.setBackgroundColor(ColorUtils.setAlphaComponent(confHelper.navigationThemeAccentColor, 50))
        } else {
            // A new selector is built for every unselected bind, so a row that has just lost its
            // selection also loses the accent fill.
            view.background = makeSelector(navigationTextColor)
        }
        (view.findViewById<View>(R.id.navigationItemImage) as ImageView).setImageDrawable(view.context.getDrawable(MenuItemDrawableLoader.getDrawableIdRes(menuItem.selectedImage)))
        (view.findViewById<View>(R.id.navigationItemImage) as ImageView).imageTintList = ColorStateList.valueOf(navigationTextColor)
    }

    // Null or empty strings never match. Example: "Settings" matches an item whose action screen
    // is "settings", or one whose hyperlink equals it ignoring case. An item with no action
    // matches nothing, because comparing against null gives false.
    private fun shouldSelect(searchString: String?, menuItem: MenuItem): Boolean {

        if (TextUtils.isEmpty(searchString)) {
            return false
        }
        if (searchString.equals(menuItem.action?.screen, ignoreCase = true)) {
            return true
        }
        return searchString.equals(menuItem.action?.hyperlink, ignoreCase = true)
    }

    override fun handleWebView(activity: Activity?, item: MenuItem) {
        val baseUrl = TallatoSDK.SDKUtility.getBaseAccountUrl()
        // The activity must not be null. The base URL is resolved at tap time, and the extra is
        // added only when getWebViewIntent returns an intent.
        super.launchIntent(activity, ActionUtil.getWebViewIntent(activity!!, item, baseUrl, confHelper.isNativeLogin)?.apply { putExtra("toggle", true) })
    }

    class NavigationMenuItemHolder(itemView: View) : AbstractMenuItemAdapter.AbstractMenuItemHolder(itemView)

    companion object {

        /**
         * Selector that shows the given color only while a row is pressed and fades out over 400
         * ms on release. Alpha 45 applies to the whole drawable, so the pressed color is also
         * translucent.
         */
        private fun makeSelector(color: Int): StateListDrawable {
            val res = StateListDrawable()
            res.setExitFadeDuration(400)
            res.alpha = 45
            res.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(color))
            // The empty state set matches every state, so it must be added after the pressed
            // state. StateListDrawable uses the first state that matches.
            res.addState(intArrayOf(), ColorDrawable(0x00000000))
            return res
        }
    }

}
