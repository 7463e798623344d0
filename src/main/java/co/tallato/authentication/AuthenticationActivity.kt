package co.tallato.authentication

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import co.tallato.appnotification.NotificationsActivity
import co.tallato.authentication.account_management.AccountManagementFragment
import co.tallato.authentication.change_password.ChangePasswordFragment
import co.tallato.authentication.delete_account.DeleteAccountFragment
import co.tallato.authentication.delete_account.InitDeleteAccountFragment
import co.tallato.authentication.manage_pin.ManagePinFragment
import co.tallato.authentication.signin.SignInFragment
import co.tallato.authentication.voucher_code.VoucherCodeFragment
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class AuthenticationActivity : MasterActivity() {

    @LayoutRes
    override fun getLayoutRes(): Int {
        return R.layout.activity_authentication
    }

    override fun shouldReduceFontSizeToDefaultIfLarge(): Boolean {
        return true
    }

    override fun useHamburgerMenu(): Boolean {
        return true
    }

    override fun useToolbar(): Boolean {
        return true
    }

    var deepLinkUrl: String? = null
        private set
    private var unreadNotificationsCount = 0

    /**
     * Public entry point to enableOrDisableDrawer.
     */
    fun enableOrDisableDrawerHack(isEnabled: Boolean) {
        enableOrDisableDrawer(isEnabled)
    }

    override fun onBackPressed() {
        // Inside the flow, back returns to the previous screen with the drawer off and the sign-in
        // title restored.
        if (supportFragmentManager.backStackEntryCount > 0) {
            enableOrDisableDrawerHack(false)
            supportActionBar?.title = getString(R.string.sign_in_signin)
            supportFragmentManager.popBackStack()
        } else {
            // At the root, the caller receives AUTH_FLOW_ACTIVITY_BACKPRESSED so it can tell a
            // back exit from a completed flow.
            setResult(AUTH_FLOW_ACTIVITY_BACKPRESSED, Intent())
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(confHelper.getSettingsMenuScreenTitleFromTheConfig(false, false, "authentication"))
        val extras: Bundle? = intent?.extras
        val origin: String? = extras?.getString("origin")
        // This is null when the extra is absent, and onNewIntent overwrites it for later intents.
        deepLinkUrl = intent?.extras?.getString("deepLinkUrl")
        // A missing or unrecognised default-screen value falls back to sign-in with the given
        // origin.
        val fragment = if (intent.hasExtra("EXTRA_KEY_DEFAULT_SCREEN")) {
            when (intent.getStringExtra("EXTRA_KEY_DEFAULT_SCREEN")) {
                "CHANGE_PASSWORD" -> {
                    ChangePasswordFragment.newInstance()
                }
                "MANAGE_PIN" -> {
                    ManagePinFragment.newInstance()
                }
                "ACCOUNT_MANAGEMENT" -> {
                    AccountManagementFragment.newInstance()
                }
                "INIT_DELETE_ACCOUNT" -> {
                    InitDeleteAccountFragment.newInstance()
                }
                "DELETE_ACCOUNT" -> {
                    DeleteAccountFragment.newInstance()
                }
                "VOUCHER_CODE" -> {
                    VoucherCodeFragment.newInstance()
                }
                else -> {
                    SignInFragment.newInstance(origin)
                }
            }
        } else {
            SignInFragment.newInstance(origin)
        }
        // This runs only on a fresh start; a restored state keeps its own fragments.
        if (savedInstanceState == null) replaceFragment(fragment, R.id.fragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // onPrepareOptionsMenu checks the same flag, so action_notifications is only looked up
        // when this menu was inflated.
        if (confHelper.isNotificationEnabled) {
            menuInflater.inflate(R.menu.menu_use_tickets, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        deepLinkUrl = intent?.extras?.getString("deepLinkUrl")
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (confHelper.isNotificationEnabled) {
            val item = menu.findItem(R.id.action_notifications)
            // The action view is rebuilt on every prepare, so the badge, icon and click listener
            // are reapplied after each invalidateOptionsMenu.
            item.setActionView(R.layout.menu_item_notifications_layout)
            item.actionView.apply {
                val notificationsCountView = findViewById<TextView>(R.id.tv_notifications_count)
                notificationsCountView.backgroundTintList =
                    ColorStateList.valueOf(confHelper.headerThemeAccentColor)
                // A count of zero hides the badge. Otherwise it shows the number, with a plural
                // description for accessibility, e.g. 3 gives text "3".
                if (unreadNotificationsCount != 0) {
                    val contentDesc = unreadNotificationsCount.toString()
                    notificationsCountView.visibility = View.VISIBLE
                    val contentDescription =
                        this@AuthenticationActivity.resources.getQuantityString(R.plurals.notifications_count, unreadNotificationsCount, unreadNotificationsCount)
                    notificationsCountView.contentDescription = contentDescription
                    notificationsCountView.text = contentDesc
                } else {
                    notificationsCountView.visibility = View.GONE
                }
                val notificationsImage = findViewById<ImageView>(R.id.iv_notifications)
                notificationsImage.setImageDrawable(ContextCompat.getDrawable(this@AuthenticationActivity, R.drawable.ic_bell_filled))
                notificationsImage.imageTintList =
                    ColorStateList.valueOf(confHelper.headerThemePrimaryTextColor)
                notificationsImage.contentDescription = this@AuthenticationActivity.resources.getString(R.string.screen_title_notification)
                item.actionView.setOnClickListener {
                    val startingIntent = Intent(this@AuthenticationActivity, NotificationsActivity::class.java)
                    startActivity(startingIntent)
                }
            }
        }
        // Always returns true so the menu is shown.
        return true
    }

    fun onUnreadNotificationsCountChanged(unreadNotificationsCount: Int) {
        this.unreadNotificationsCount = unreadNotificationsCount
        // Triggers onPrepareOptionsMenu, which redraws the badge with the new count.
        invalidateOptionsMenu()
    }

    companion object {
        const val AUTH_FLOW_ACTIVITY_BACKPRESSED = 106
    }
}
