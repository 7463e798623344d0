/*
 * Builds the shared screen frame. The subclass layout is inflated into masterContent of
 * activity_master, and ButterKnife then binds the toolbar and drawer views from the result.
 * Colours come from confHelper. When the subclass wants the hamburger and both drawer views exist,
 * a drawer toggle and a navigation menu adapter are set up; otherwise the drawer is locked shut
 * and an up arrow shown. The home button and back press close an open drawer or go back, and
 * several MenuClickManager callbacks close the drawer too.
 */
package co.tallato.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import co.tallato.CustomerMobileApp
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.dynamicmenu.MenuClickManager
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject

/**
 * The app's screens with a toolbar and the navigation drawer. The subclass's layout (getLayoutRes,
 * which includes layout_toolbar) is placed beside a drawer built from the config's navigation menu;
 * screens that do not use the hamburger get an up arrow that goes back instead.
 */
abstract class MasterActivity : BaseActivity(), MenuClickManager {

    /**
     * Filled by the injection at the start of onCreate; reading it any earlier throws, because it
     * is lateinit.
     */
    @Inject
    lateinit var confHelper: ConfHelper

    // The chrome's views, bound by MasterActivity_ViewBinding (absent ones stay null).
    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var drawerLayout: DrawerLayout? = null

    @JvmField
    var navigationRecyclerView: RecyclerView? = null

    private var unbinder: Unbinder? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Both stay null when the drawer is not set up, which makes enableOrDisableDrawer(false) and
     * setNavigationViewCheckedItem do nothing.
     */
    private var navigationMenuAdapter: NavigationMenuAdapter? = null

    protected abstract fun getLayoutRes(): Int

    /**
     * Returning false locks the drawer closed and shows the up arrow instead of the toggle.
     */
    protected open fun useHamburgerMenu(): Boolean = true

    /**
     * Returning false hides the toolbar and does not install it as the action bar.
     */
    open fun useToolbar(): Boolean = true

    open fun shouldReduceFontSizeToDefaultIfLarge(): Boolean = false

    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        // attachBaseContext runs before onCreate, so an override of
        // shouldReduceFontSizeToDefaultIfLarge must not read injected fields. With the option on,
        // a system font scale of 1.3 becomes 1.0, while 0.85 is left as it is.
        if (shouldReduceFontSizeToDefaultIfLarge() && configuration.fontScale > 1f) {
            configuration.fontScale = 1f
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first: everything below reads confHelper.
        CustomerMobileApp.getComponent().inject(this)

        setContentView(R.layout.activity_master)
        // attachToRoot adds the subclass layout straight into masterContent, and binding comes
        // after it so that the layout's views are found as well.
        layoutInflater.inflate(getLayoutRes(), findViewById(R.id.masterContent), true)
        unbinder = ButterKnife.bind(this)

        window.statusBarColor = confHelper.getStatusBarColor()
        toolbar?.let {
            if (useToolbar()) {
                it.setBackgroundColor(confHelper.headerThemeBackgroundColor)
                it.setTitleTextColor(confHelper.headerThemePrimaryTextColor)
                setSupportActionBar(it)
                // An optional "title" extra on the launching intent sets the action bar title.
                intent.getStringExtra("title")?.let { title -> supportActionBar?.title = title }
            } else {
                it.visibility = View.GONE
            }
        }

        val drawer = drawerLayout
        val navigationList = navigationRecyclerView
        // The toggle needs both the drawer and its list; if either view is absent, the screen
        // falls back to the locked drawer.
        if (useHamburgerMenu() && drawer != null && navigationList != null) {
            drawerToggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close).also {
                it.drawerArrowDrawable.color = confHelper.headerThemePrimaryTextColor
                // This listener runs while the drawer indicator is off, so the up arrow set by
                // enableOrDisableDrawer(true) goes back.
                it.setToolbarNavigationClickListener { onBackPressed() }
                drawer.addDrawerListener(it)
                // syncState matches the icon to the drawer's current open state.
                it.syncState()
            }
            navigationMenuAdapter = NavigationMenuAdapter(confHelper, this, confHelper.supportedNavigationMenuItems, this, analyticsPlatformAdapter)
            navigationList.layoutManager = LinearLayoutManager(this)
            navigationList.adapter = navigationMenuAdapter
            navigationList.setBackgroundColor(confHelper.navigationThemeBackgroundColor)
        } else {
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            showUpArrow()
        }
    }

    override fun onDestroy() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }

    private fun showUpArrow() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(confHelper.upArrowDrawable)
    }

    /**
     * true: a pushed screen, with the drawer locked shut and an up arrow that goes back; false:
     * the hamburger and the drawer again.
     */
    protected fun enableOrDisableDrawer(isEnabled: Boolean) {
        val toggle = drawerToggle
        if (isEnabled) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            // With no toggle, as when the drawer was never set up, only the up arrow changes.
            toggle?.isDrawerIndicatorEnabled = false
            showUpArrow()
        } else if (toggle != null) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            toggle.isDrawerIndicatorEnabled = true
            toggle.syncState()
        }
    }

    @JvmOverloads
    fun setToolbarTitle(title: String?, canGoBack: Boolean = false) {
        // A null title clears the toolbar text. Only a non-empty title is announced.
        supportActionBar?.title = title ?: ""
        // canGoBack true turns the drawer off and shows the up arrow; false leaves the drawer as
        // it is.
        if (canGoBack) {
            enableOrDisableDrawer(true)
        }
        if (!title.isNullOrEmpty()) {
            makeAnnouncementForTitle(title)
        }
    }

    fun setToolbarTitle(@StringRes titleRes: Int) {
        setToolbarTitle(getString(titleRes))
    }

    /**
     * Highlights the drawer row whose action's screen or hyperlink is this value (ignoring case).
     */
    fun setNavigationViewCheckedItem(item: String?) {
        navigationMenuAdapter?.setSelectionItem(item)
    }

    fun makeAnnouncementForTitle(title: String) {
        toolbar?.let {
            it.isFocusable = true
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            it.announceForAccessibility(title)
        }
    }

    fun showExitDialog() {
        MaterialDialog.Builder(this)
            .title(R.string.exit_app_title)
            .content(R.string.exit_app_body)
            .positiveText(R.string.exit_app_confirm)
            .negativeText(R.string.popup_cancel)
            .positiveColor(confHelper.dataThemeAccentColor)
            .negativeColor(confHelper.dataThemeAccentColor)
            .onPositive { _, _ -> finishAffinity() }
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the drawer indicator is on, the toggle consumes the home tap to open or close the
        // drawer; otherwise home falls through to a back press.
        if (drawerToggle?.onOptionsItemSelected(item) == true) {
            return true
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val drawer = drawerLayout
        // An open drawer takes the back press, so the screen stays.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    private fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun getAttachedActivity(): Activity? = this

    override fun onMenuItemClicked(item: co.tallato.sdk.model.menu.MenuItem): Boolean {
        // Every menu item click closes the drawer first.
        closeDrawer()
        return false
    }

    /**
     * The drawer's sign-out item: asks first, then signs out and starts again from the tickets
     * screen.
     */
    override fun onLogOutInitiated() {
        closeDrawer()
        MaterialDialog.Builder(this)
            .title(R.string.settings_popup_logout_confirmation_title)
            .content(R.string.settings_popup_logout_confirmation_body)
            .positiveText(R.string.settings_popup_signout)
            .negativeText(R.string.popup_cancel)
            .positiveColor(confHelper.dataThemeAccentColor)
            .negativeColor(confHelper.dataThemeAccentColor)
            .onPositive { _, _ ->
                TallatoSDK.logout(this)
                // CLEAR_TOP with NEW_TASK removes activities above an existing tickets screen, and
                // finish drops this one, so after sign-out the user starts over from tickets.
                startActivity(Intent(this, UseTicketsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
            .show()
    }

    override fun onLogInInitiated() {
        closeDrawer()
    }

    override fun onWebViewItemRequiresConnection(): Boolean {
        MaterialDialog.Builder(this)
            .title(R.string.change_password_popup_conErrorTitle)
            .content(R.string.change_password_Popup_con_error_body)
            .positiveText(R.string.popup_dismiss)
            .positiveColor(confHelper.dataThemeAccentColor)
            .show()
        return true
    }

    override fun onActionSheetClicked(actionSheetType: String?) {}

    override fun shouldUseTaskStack(): Boolean = true
}
