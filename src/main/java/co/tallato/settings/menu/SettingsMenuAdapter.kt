/*
 * Renders settings menu groups as header rows, each owning a nested item adapter whose rows show a
 * title or a title-subtitle pair plus an optional icon. The base group adapter calls
 * createMenuItemAdapter to get the item adapter for each group's items and calls the bind and
 * create methods for headers. Views come from two layouts, and every bind sets visibility and tint
 * on each view it touches because recycled holders keep the previous item's state.
 */
package co.tallato.settings.menu

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.widgets.dynamicmenu.AbstractMenuGroupAdapter
import co.tallato.widgets.dynamicmenu.AbstractMenuItemAdapter
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.dynamicmenu.MenuItemDrawableLoader
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show
import javax.inject.Inject

class SettingsMenuAdapter(
        context: Context,
        menuClickManager: MenuClickManager
) : AbstractMenuGroupAdapter<SettingsMenuAdapter.SettingMenuGroupHolder, SettingsMenuAdapter.SettingsMenuItemHolder>(context, menuClickManager) {

    /**
     * Both fields are filled by the injection in init; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    init {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * The anonymous adapter receives confHelper and analyticsPlatformAdapter at construction, so
     * injection must already have run when the base class calls this.
     */
    override fun createMenuItemAdapter(context: Context, menuClickManager: MenuClickManager, menuItems: MutableList<MenuItem>): AbstractMenuItemAdapter<SettingsMenuItemHolder> {
        return object : AbstractMenuItemAdapter<SettingsMenuItemHolder>(
                confHelper,
                context,
                menuItems,
                menuClickManager,
                analyticsPlatformAdapter) {
            override fun onBindViewHolder(holder: SettingsMenuItemHolder, position: Int, item: MenuItem) {
                with(holder.itemView) {
                    contentDescription = item.title

                    // A non-empty subtitle switches to the two-line layout; an empty or null one
                    // hides both two-line views and shows the single title, so a reused row never
                    // shows both layouts.
                    if(!TextUtils.isEmpty(item.subtitle)) {
                        findViewById<TextView>(R.id.settingsMenuItemSingleTitle).visibility = View.GONE

                        findViewById<TextView>(R.id.settingsMenuItemDoubleTitle).run {
                            show()
                            text = item.title
                        }

                        findViewById<TextView>(R.id.settingsMenuItemDoubleSubTitle).run {
                            show()
                            text = item.subtitle
                        }
                    } else {
                        findViewById<TextView>(R.id.settingsMenuItemDoubleTitle).hide()
                        findViewById<TextView>(R.id.settingsMenuItemDoubleSubTitle).hide()
                        findViewById<TextView>(R.id.settingsMenuItemSingleTitle).run {
                            visibility = View.VISIBLE
                            text = item.title
                        }
                    }

                    // An icon is shown only when selectedImage is non-empty; otherwise the view is
                    // hidden so a recycled row drops its old icon.
                    when(!TextUtils.isEmpty(item.selectedImage)) {
                        true -> {
                            findViewById<ImageView>(R.id.settingsMenuItemIcon).visibility = View.VISIBLE
                            // If the name cannot be resolved to a drawable, the stack trace is
                            // printed and the view stays visible with whatever image it held
                            // before.
                            try {
                                findViewById<ImageView>(R.id.settingsMenuItemIcon).setImageResource(MenuItemDrawableLoader.getDrawableIdRes(item.selectedImage))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // Names containing "color" are treated as full-color art and keep
                            // their own colors; any other name is tinted with the theme's primary
                            // text color, e.g. "ic_help" is tinted and "ic_help_color" is not.
                            if(!item.selectedImage.contains("color")) {
                                findViewById<ImageView>(R.id.settingsMenuItemIcon).imageTintList = ColorStateList.valueOf(confHelper.dataThemePrimaryTextColor)
                            } else {
                                // Clearing the tint matters for recycled views that a plain icon
                                // tinted earlier.
                                findViewById<ImageView>(R.id.settingsMenuItemIcon).imageTintList = null
                            }
                        }
                        false -> findViewById<ImageView>(R.id.settingsMenuItemIcon).visibility = View.GONE
                    }
                }
            }

            /**
             * The item row layout comes from the co.tallato.tgt resources, while the view ids
             * looked up in onBindViewHolder come from co.tallato.R.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsMenuItemHolder {
                return SettingsMenuItemHolder(
                        LayoutInflater.from(parent.context).inflate(co.tallato.tgt.R.layout.settings_menu_item_template, parent, false))
            }
        }
    }

    /**
     * Setting the header as content description lets accessibility services read it.
     */
    override fun onBindViewHolder(holder: SettingMenuGroupHolder, position: Int, item: MenuGroup) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.menuGroupHeader).text = item.header
            contentDescription = item.header

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingMenuGroupHolder {
        return SettingMenuGroupHolder(LayoutInflater.from(parent.context)
                .inflate(co.tallato.tgt.R.layout.settings_menu_group_item_template, parent, false))
    }

    /**
     * Both holders only narrow the base holder types so the generic adapters can be typed; they
     * add no fields of their own.
     */
    class SettingsMenuItemHolder(itemView: View) : AbstractMenuItemAdapter.AbstractMenuItemHolder(itemView)
    class SettingMenuGroupHolder(itemView: View) : AbstractMenuGroupAdapter.AbstractMenuGroupHolder(itemView)
}
