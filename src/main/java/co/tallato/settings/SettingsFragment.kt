/*
 * Hosts the settings screen, which lists menu groups from SettingsViewModel in a recycler and
 * reacts to the menu's click, login, logout and action-sheet callbacks. onViewCreated builds the
 * view model, attaches its LiveData observers, sets up the adapter, and fills the branding and
 * version labels. onResume reloads the menu groups on every resume, and checks the user only when
 * logged in and online. Logout goes from a confirmation dialog to a progress dialog, then a local
 * broadcast receiver, then TallatoSDK.logout. That receiver closes the progress dialog and reloads
 * the menu, and it stays registered until onDestroy.
 */
package co.tallato.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.BMError
import co.tallato.elerts.ElertsUIComponent
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.settings.menu.SettingsMenuAdapter
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.util.showMaterialDialog

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Calendar
import javax.inject.Inject

/**
 * SettingsMenuAdapter is given this fragment as its MenuClickManager in initMenuList, so the
 * adapter's callbacks arrive in the overrides below.
 */
class SettingsFragment : BaseMvvmFragment(), MenuClickManager {

    /**
     * Stays null unless the Elerts SDK is enabled, so showElertsBottomSheet does nothing in that
     * case.
     */
    private var elertsBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var settingMenuGroupAdapter: SettingsMenuAdapter

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private var loginTime: Calendar? = null
    /**
     * Built by initProgressIndicator at the start of each logout and dismissed by the logout
     * receiver.
     */
    private lateinit var logoutProgressIndicator: MaterialDialog
    /**
     * Kept so registerReceiver adds at most one receiver and onDestroy can remove it.
     */
    private var logoutReceiver: BroadcastReceiver? = null

    private lateinit var viewModel: SettingsViewModel

    override fun shouldUseTaskStack() = false

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Uses requireView, so it must run after the view exists; onViewCreated calls it. The observer
     * at 82 writes into this adapter.
     */
    private fun initMenuList() {
        context?.let {
            settingMenuGroupAdapter = SettingsMenuAdapter(it, this@SettingsFragment)
            requireView().findViewById<LinearRecyclerView>(R.id.settingsMenuGroupRecyclerView)
                    .apply {
                        adapter = settingMenuGroupAdapter
                    }
        }
    }

    /**
     * Cannot be cancelled, so it stays on screen until the logout-completed broadcast dismisses
     * it.
     */
    private fun initProgressIndicator() {
        context?.let {
            logoutProgressIndicator = MaterialDialog.Builder(it)
                    .content(it.getString(R.string.loading))
                    .progress(true, 0)
                    .cancelable(false).build()
        }
    }

    private fun observeLiveData() {
        viewModel.getSettingListLiveData().observe(this, Observer {
            settingMenuGroupAdapter.setMenuGroups(it)
        })

        // Error code 50011 starts a menu reload before the shared handleError; every other code
        // only goes to handleError.
        viewModel.errorLiveData.observe(this, Observer<BMError> {
            when (it.code) {
                50011 -> viewModel.loadMenuGroups()
            }
            handleError(it)
        })

        // Any emission opens SecurityQuestionActivity; the emitted value is not read.
        viewModel.getEnforceSecurityQuestionsLiveData().observe(this, Observer {
            startActivity(Intent(this.activity, SecurityQuestionActivity::class.java))
        })
    }

    private fun registerReceiver() {
        context?.let {
            // Repeated logouts reuse the first receiver instead of stacking duplicates that would
            // each reload the menu.
            if (logoutReceiver != null) return
            val receiver = object : BroadcastReceiver() {
                // Runs on ACTION_LOGOUT_API_CALL_COMPLETED and reloads the menu so it reflects the
                // logged-out state.
                override fun onReceive(context: Context?, intent: Intent?) {
                    logoutProgressIndicator.dismiss()
                    viewModel.loadMenuGroups()
                }
            }
            logoutReceiver = receiver
            LocalBroadcastManager.getInstance(it).registerReceiver(receiver, IntentFilter("ACTION_LOGOUT_API_CALL_COMPLETED"))
        }
    }

    /**
     * ElertsUIComponent configures the sheet with this fragment, which is passed as the third
     * argument.
     */
    private fun setupElertBottomSheet() {
        activity?.let {
            val elertsUIComponent = ElertsUIComponent()
            elertsBottomSheetDialog = BottomSheetDialog(it)
            elertsUIComponent.setupElertsBottomSheet(elertsBottomSheetDialog!!, it, this)
        }
    }

    private fun showElertsBottomSheet() {
        if (activity != null) {
            elertsBottomSheetDialog?.let {
                it.show()
            }
        }
    }

    override fun getAttachedActivity() = this.activity

    /**
     * The match ignores case; a null or any other action type is ignored.
     */
    override fun onActionSheetClicked(actionSheetType: String?) {
        actionSheetType?.let {
            if (it.equals("elerts_action_sheet", true)) {
                showElertsBottomSheet()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_dynamic, container, false);
    }

    override fun onDestroy() {
        viewModel.cleanUp()
        // The receiver is removed here rather than in onDestroyView, so it stays registered for as
        // long as the fragment exists. Clearing the field afterwards lets registerReceiver add a
        // new one.
        logoutReceiver?.let { r -> context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(r) } }
        logoutReceiver = null
        super.onDestroy()
    }

    override fun onLogInInitiated() {
        loginTime = Calendar.getInstance()
    }

    /**
     * The progress dialog is rebuilt before the confirmation appears, so the positive button can
     * show it right away.
     */
    override fun onLogOutInitiated() {
        initProgressIndicator()
        context?.let {
            showMaterialDialog(it, R.string.settings_popup_logout_confirmation_title, R.string.settings_popup_logout_confirmation_body,
                    R.string.settings_popup_signout, R.string.receipt_popup_cancel,
                    { dialog, _ ->
                        dialog.dismiss()
                        registerReceiver()
                        logoutProgressIndicator.show()
                        // The user info is read before TallatoSDK.logout, so the analytics
                        // sign-out check reflects the state before logout.
                        val userInfo = TallatoSDK.SDKUtility.getUserInfo()
                        TallatoSDK.logout(activity?.applicationContext)
                        if (userInfo != null) {
                            analyticsPlatformAdapter.signOut(1);
                        }
                    },
                    { materialDialog, _ ->
                        materialDialog.dismiss()
                    }
            )
        }
    }

    /**
     * Returns true after showing the connection error, and false otherwise. For example, offline
     * with screen "profile" shows the dialog and returns true; offline with "notifications" or a
     * null screen returns false; online always returns false.
     */
    override fun onMenuItemClicked(item: MenuItem): Boolean {
        if (!isOnline() && item.action?.screen != null && !item.action?.screen.equals("acknowledgments", true)
                && !item.action?.screen.equals("account_photo", true) && !item.action?.screen.equals("notifications", true)) {
            connectionErrorDialog()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The user and security-question checks need both a login and a network connection, but
        // the menu reload below runs on every resume.
        if (TallatoSDK.isLoggedIn() && ApiUtility.internetIsAvailable(activity)) {
            viewModel.checkUserInfo()
            viewModel.checkIfSecurityQuestionsAreAnswered()
        }
        viewModel.loadMenuGroups()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This factory accepts only SettingsViewModel, taken from appComponent; any other class
        // throws IllegalArgumentException.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == SettingsViewModel::class.java) {
                    return CustomerMobileApp.appComponent.getSettingsViewModel() as T
                }
                throw IllegalArgumentException("Unexpected argument: $modelClass")
            }
        }).get(SettingsViewModel::class.java)

        // The observers are attached before initMenuList assigns the adapter that they write into.
        observeLiveData()

        analyticsPlatformAdapter.settingsScreenDisplayed()
        initMenuList()
        val domain = confHelper.getDomain()
        // An EU region gets the bytetoken branding; a null domain or region falls back to
        // tallato.
        if (domain?.region != null && domain.region.contentEquals("EU")) {
            requireView().findViewById<TextView>(R.id.brandingNameSettingsMenu).setText(R.string.settings_bytetoken)
        } else {
            requireView().findViewById<TextView>(R.id.brandingNameSettingsMenu).setText(R.string.settings_tallato)
        }
        // app_name is substituted into the settings_mobile_app format string.
        requireView().findViewById<TextView>(R.id.appNameSettingsMenu).text = String.format(getString(R.string.settings_mobile_app), getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.appVersionSettingsMenu).apply {
            // The same version literal feeds both the visible text and the accessibility
            // description.
            text = String.format("V %s", "4.48.0")
            contentDescription = String.format(getString(R.string.settings_app_version_is), "4.48.0")
        }
        if (confHelper.isElertSdkEnabled) {
            setupElertBottomSheet()
        }
    }

    override fun onWebViewItemRequiresConnection(): Boolean {
        connectionErrorDialog()
        return true
    }

    /**
     * Title and message are chosen here. Success always shows elert_report_success. A failure with
     * errorCode 0 shows report_connection_error_message. Any other failure shows errorMessage,
     * which must then be non-null because of the !! below.
     */
    fun showElertsDialog(isSuccess: Boolean, errorMessage: String?, errorCode: Int?) {
        var newMessage = errorMessage
        var title: Int = R.string.report_success_pop_up_title
        if (isSuccess) {
            title = R.string.report_success_pop_up_title
            newMessage = getString(R.string.elert_report_success)
        } else {
            title = R.string.report_failure_pop_up_title
            if (errorCode != null && errorCode == 0) {
                newMessage = getString(R.string.report_connection_error_message)
            }
        }

        // Needs an attached activity, because of the !! on activity.
        MaterialDialog.Builder(activity!!)
                .title(title)
                .content(newMessage!!)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.dataThemeAccentColor)
                .onPositive { dialog, _ -> dialog.dismiss() }
                .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
