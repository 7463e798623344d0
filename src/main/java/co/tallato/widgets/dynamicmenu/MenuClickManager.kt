package co.tallato.widgets.dynamicmenu

import android.app.Activity
import co.tallato.sdk.model.menu.MenuItem

/**
 * What a config-driven menu asks of the screen that shows it.
 */
interface MenuClickManager {

    /** The activity that starts the menu's screens; null when detached (clicks are dropped). */
    fun getAttachedActivity(): Activity?

    /** True to start a screen with its parent stack and finish the current one. */
    fun shouldUseTaskStack(): Boolean

    /** True when the screen handled the item itself. */
    fun onMenuItemClicked(item: MenuItem): Boolean

    fun onLogOutInitiated()

    fun onLogInInitiated()

    /** Offline: true stops opening the web page. */
    fun onWebViewItemRequiresConnection(): Boolean

    fun onActionSheetClicked(actionSheetType: String?)
}
