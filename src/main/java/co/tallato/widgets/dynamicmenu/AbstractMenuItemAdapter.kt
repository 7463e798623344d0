/*
 * Base RecyclerView adapter for a dynamic menu: it keeps its own copy of the menu items, and each
 * bound row gets a click listener that turns the item's Action into a navigation. Subclasses only
 * draw rows, through the three-argument onBindViewHolder. A click passes through several guards in
 * order: a null action, no attached activity, the MenuClickManager's veto, and sign-in/sign-out
 * items. It is then logged to analytics and dispatched by action kind. Every activity launch goes
 * through launchIntent. That method may retarget the intent to a reflectively loaded activity when
 * a config flag and the intent's "title" extra allow it. Otherwise startActivity either starts the
 * intent directly or rebuilds a parent task stack.
 */
package co.tallato.widgets.dynamicmenu

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import co.tallato.CustomerMobileApp
import co.tallato.MainActivity
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.EmailIntentBuilder
import co.tallato.menu.MenuActivity
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.common.Action
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.shared.ActionUtil
import co.tallato.tgt.R
import co.tallato.widgets.util.Util

import timber.log.Timber

/**
 * T is the subclass's holder type, so its ButterKnife-bound views are available in the abstract
 * onBindViewHolder.
 */
abstract class AbstractMenuItemAdapter<T : AbstractMenuItemAdapter.AbstractMenuItemHolder> : RecyclerView.Adapter<T> {

    /**
     * Readable by subclasses but only set in the constructor; the adapter later reads it for login
     * mode, locale and screen titles.
     */
    var confHelper: ConfHelper
        private set

    /**
     * Used for connectivity checks, the package manager, email and dialing, so none of these
     * depend on an activity being attached.
     */
    private val applicationContext: Context
    /**
     * The adapter's own list, filled by setMenuItems; adapter positions index straight into it.
     */
    private val menuItems: MutableList<MenuItem>
    /**
     * Supplies the attached activity and can intercept clicks; every use checks it for null first.
     */
    private val menuClickManager: MenuClickManager?
    private val analyticsPlatformAdapter: AnalyticsPlatformAdapter?
    private val nativeLogin: Boolean

    /**
     * Read again on every call rather than cached, so a click after the manager loses its activity
     * finds null and launches nothing.
     */
    protected fun getActivity(): Activity? =
        if (menuClickManager != null) menuClickManager.getAttachedActivity() else null

    abstract class AbstractMenuItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Binds the holder's annotated view fields to the row view once, when the holder is
            // created.
            ButterKnife.bind(this, itemView)
        }
    }

    constructor(
        confHelper: ConfHelper,
        context: Context,
        menuItems: List<MenuItem>,
        menuClickManager: MenuClickManager,
        analyticsPlatformAdapter: AnalyticsPlatformAdapter?
    ) {
        this.confHelper = confHelper
        // Only the application context is kept, so the adapter holds no reference to the Context
        // the caller passed in.
        applicationContext = context.applicationContext
        this.menuItems = ArrayList()
        this.menuClickManager = menuClickManager
        this.analyticsPlatformAdapter = analyticsPlatformAdapter
        // Read once here for click dispatch, while handledSignItems and handleWebView read
        // confHelper.isNativeLogin again at click time.
        nativeLogin = confHelper.isNativeLogin
        setMenuItems(menuItems)

    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    /**
     * Clears first, so a null list leaves the adapter empty; a non-null list is copied element by
     * element into the adapter's own list.
     */
    private fun setMenuItems(menuItems: List<MenuItem>?) {
        this.menuItems.clear()
        if (menuItems != null)
            this.menuItems.addAll(menuItems)
        // Forces a full rebind, because the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * A fresh listener is attached on every bind; it reads the item at click time instead of
     * capturing the bound position.
     */
    override fun onBindViewHolder(holder: T, position: Int) {

        if (holder != null) {
            val view = holder.itemView
            if (view != null) {
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        // The position is read at click time because a row can move after binding;
                        // NO_POSITION means the row is being removed or re-laid out, so the click
                        // is ignored.
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION) {
                            val item = menuItems[pos]
                            val action = item.action

                            // isValid returns true for a null action or when no activity is
                            // attached, and in either case the click does nothing.
                            if (isValid(action)) return
                            // The manager gets the first chance; returning true consumes the click
                            // before any built-in handling.
                            if (menuClickManager != null && menuClickManager!!.onMenuItemClicked(item)) return

                            // Authentication items are handled in full by handledSignItems and
                            // never reach the dispatch below.
                            if (handledSignItems(item)) {
                                return;
                            }

                            if (item.action != null) {
                                // Logging happens before dispatch, so the click is recorded even
                                // when the chosen handler later launches nothing.
                                logTheEventForMenuClick(item)
                            }

                            // The branch order decides what happens to an action that matches
                            // several kinds: activity is tested first, then web view (both
                            // depending on the login mode), then the plain kind checks.
                            if (ActionUtil.isActivity(action!!, nativeLogin)) {
                                launchIntent(
                                    getActivity(),
                                    ActionUtil.getActivityIntent(
                                        getActivity()!!,
                                        item,
                                        nativeLogin
                                    )
                                )
                            } else if (ActionUtil.isWebView(action, nativeLogin)) {
                                handleWebView(getActivity(), item)
                            } else if (action.isEmail()) {
                                val email = action.email
                                if (email != null)
                                    composeEmail(email)
                            } else if (action.isPhone()) {
                                val phone = action.phone
                                if (phone != null)
                                    dialPhoneNumber(phone)
                            } else if (action.isMenuGroup()) {
                                // The action and title travel as extras, and launchIntent also
                                // reads this "title" extra to decide whether to retarget the
                                // intent.
                                val intent = Intent(getActivity(), MenuActivity::class.java)
                                intent.putExtra("EXTRA_KEY_ACTION", action)
                                intent.putExtra("title", menuItems[position].title)
                                launchIntent(getActivity(), intent)
                            } else if (action.isDeepLink()) {
                                val link = action.androidStore
                                if (link != null)
                                    // androidStore is used as a package name: the app opens if it
                                    // is installed, otherwise its store listing opens.
                                    applicationContext.openApp(link)
                            } else if (action.isStaticResource()) {
                                handleStaticResource(getActivity(), item)
                            } else if (action.isActionSheet && action.actionSheet != null) {
                                // With no manager, action-sheet items do nothing.
                                menuClickManager?.onActionSheetClicked(action.actionSheet)
                            }
                        }
                    }
                })
            }
        }
        // The subclass draws the row after the listener is attached, for every position.
        onBindViewHolder(holder, position, menuItems[position])
    }

    abstract fun onBindViewHolder(holder: T, position: Int, item: MenuItem)

    /**
     * Returns true to mean "ignore the click": action is null, or getActivity() finds no attached
     * activity.
     */
    private fun isValid(action: Action?): Boolean {

        if (action == null) {
            return true
        }

        return if (getActivity() == null) true else false
    }

    /**
     * Handles the authentication (sign in / sign out) item.
     * @return true if the item was an authentication item, false otherwise.
     */
    private fun handledSignItems(item: MenuItem): Boolean {

        if (getActivity() == null) return false

        var handled = false
        val action = item.action

        // The type is compared case-insensitively, and a null action gives false, so only
        // authentication actions are handled here.
        if (action?.type.equals("authentication", ignoreCase = true)) {

            // When logged in, the click only notifies the manager; the adapter performs no
            // sign-out itself.
            if (TallatoSDK.isLoggedIn()) {
                Timber.d("Sign out clicked")
                if (menuClickManager != null)
                    menuClickManager!!.onLogOutInitiated()
            } else if (confHelper!!.isNativeLogin) {
                Timber.d("Sign in clicked")
                Action().screen = "native_authentication"
                launchIntent(getActivity(), ActionUtil.getActivityIntent(getActivity()!!, item, confHelper!!.isNativeLogin))
                if (menuClickManager != null)
                    menuClickManager!!.onLogInInitiated()
            } else if (ApiUtility.internetIsAvailable(applicationContext)) {
                getActivity()
                        ?.startActivityForResult(Intent(getActivity(), MainActivity::class.java), 1)
                if (menuClickManager != null)
                    menuClickManager!!.onLogInInitiated()
            } else {
                // Offline, the manager is told a connection is needed; its return value is ignored
                // here.
                if (menuClickManager != null) {
                    menuClickManager!!.onWebViewItemRequiresConnection()
                }
            }
            // Every authentication item counts as handled whichever branch ran, so it never falls
            // through to the generic dispatch.
            handled = true
        }

        return handled
    }

    private fun composeEmail(email: String) {

        // Blank addresses are dropped before the email intent is built.
        if (TextUtils.isEmpty(email)) return

        EmailIntentBuilder(applicationContext).to(email)

                .build().start()

    }

    /**
     * ACTION_DIAL opens the dialer pre-filled; for example "5551234" becomes "tel:5551234". The
     * call is not placed.
     */
    private fun dialPhoneNumber(phoneNumber: String) {

        if (TextUtils.isEmpty(phoneNumber)) return

        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        // NEW_TASK is required because the intent is started from the application context, not an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // On devices with no dialer, resolveActivity returns null and the click is silently
        // dropped.
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            applicationContext.startActivity(intent)
        }
    }

    /**
     * Open so subclasses can change web-view handling. Offline, the manager may consume the click;
     * if it returns false or is absent, the web view opens anyway.
     */
    open fun handleWebView(activity: Activity?, item: MenuItem) {
        if (!co.tallato.sdk.Api.ApiUtility.internetIsAvailable(applicationContext)) {
            if (menuClickManager != null && menuClickManager.onWebViewItemRequiresConnection()) {
                return
            }
        }
        val siteUrl = TallatoSDK.SDKUtility.getBaseAccountUrl()
        val intent = ActionUtil.getWebViewIntent(activity!!, item, siteUrl, confHelper.isNativeLogin)
        // The "toggle" extra is added only for four fixed titles, matched case-insensitively; for
        // example "schedule" qualifies.
        if (intent != null && ("Trip Planner".equals(item.title, ignoreCase = true)
                        || "Timetables".equals(item.title, ignoreCase = true)
                        || "Schedule".equals(item.title, ignoreCase = true)
                        || "DART Site".equals(item.title, ignoreCase = true))) {
            intent.putExtra("toggle", true)
        }
        launchIntent(activity, intent)
    }

    /**
     * Without a supported locale tag, launchIntent gets null and nothing opens.
     */
    private fun handleStaticResource(activity: Activity?, item: MenuItem) {
        val tag: String? = confHelper.supportedLocaleLanguageTag
        if (tag != null) {
            launchIntent(activity, ActionUtil.getStaticResourcesIntent(activity!!, item, tag))
        } else {
            launchIntent(activity, null)
        }
    }

    private fun logTheEventForMenuClick(item: MenuItem) {

        try {
            if (analyticsPlatformAdapter == null) return
            if (item.action != null && item.action!!.screen != null) {
                // Titles here must match exactly, unlike the case-insensitive checks elsewhere.
                // Both "Schedule" and "Next Departure" log the departure event, and any unlisted
                // title goes to moreInfoOptionSelected.
                when (item.title) {
                    "hacon_nycf_trip_planner" -> analyticsPlatformAdapter.haconTripPlannerMenuSelected()
                    "Schedule" -> analyticsPlatformAdapter.haconDepartureMenuSelected()
                    "Next Departure" -> analyticsPlatformAdapter.haconDepartureMenuSelected()
                    "Trip Planner" -> analyticsPlatformAdapter.haconTripPlannerMenuSelected()
                    "hacon_alarms" -> analyticsPlatformAdapter.haconAlarmsMenuSelected()
                    "Alarms" -> analyticsPlatformAdapter.haconAlarmsMenuSelected()
                    else -> analyticsPlatformAdapter.moreInfoOptionSelected(item.title)
                }
            } else if (item.title != null) {
                // Actions without a screen log only their title, and only when it is non-null.
                analyticsPlatformAdapter.moreInfoOptionSelected(item.title)
            }
        } catch (e: Exception) {
            // Any analytics failure is swallowed so it cannot stop the navigation that follows.
            e.printStackTrace()
        }

    }

    // Launch the app if it is installed, otherwise navigate the user to the Play Store
    private fun Context.openApp(link: String) {

        val manager = packageManager

        // getLaunchIntentForPackage returns null when the package is not installed, which selects
        // the store fallback.
        var intent: Intent? = manager.getLaunchIntentForPackage(link)
        if (intent != null) {
            startActivity(intent)
        } else {
            try {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link))
                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                // Devices with no store app throw here; the error is only logged.
                Timber.e(anfe.message)

            }

        }
    }

    /**
     * Does nothing if either argument is null. Only one combination takes the reflective path: the
     * config flag is true, the "title" extra is non-null and the title is in the fixed list. Every
     * other case, including a missing config, uses startActivity.
     */
    fun launchIntent(activity: Activity?, intent: Intent?) {
        if (intent != null && activity != null) {
            //Minor precondition to 'valid intent' is title is a reserve word, (screen name from static list IF conf.clients.customerMobile.isHaconSdkEnabled())
            if (CustomerMobileApp.conf?.clients?.customerMobile?.isHaconSdkEnabled != null) {
                if (CustomerMobileApp.conf?.clients?.customerMobile?.isHaconSdkEnabled == true) {
                    if (isIntentTitleNotNull(intent)) {
                        if (isOneOfHaconScreens(intent)) {
                            setupIntentAndStartActivityForHaCon(intent, activity)
                        } else {
                            startActivity(intent, activity)
                        }
                    } else {
                        startActivity(intent, activity)
                    }
                } else {
                    startActivity(intent, activity)
                }
            } else {
                startActivity(intent, activity)
            }
        }
    }

    private fun isIntentTitleNotNull(intent: Intent): Boolean {
        // Null when the intent has no extras or no "title" string.
        return intent.extras?.getString("title") != null
    }

    private fun isOneOfHaconScreens(intent: Intent): Boolean {
        // Case-insensitive match against nine fixed titles; for example "next bus" matches "Next
        // Bus".
        return intent.extras?.getString("title")
                .equals("Trip", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("Schedule", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("Alarms", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("Trip Planner", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("Next Departure", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("System Map", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("System Map PDFs", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("Next Bus", ignoreCase = true) ||
                intent.extras?.getString("title")
                        .equals("Next DART Bus", ignoreCase = true)
    }

    private fun setupIntentAndStartActivityForHaCon(intent: Intent, activity: Activity?) {
        try {
            // Both classes are looked up by name at run time. If either is absent, the exception
            // is caught below and nothing launches.
            val haconActivity = Class.forName("co.tallato.hacon.HaconActivity")
            intent.setClass(activity!!, haconActivity)

            // HaCon classes are looked up by reflection
            val menuProviderClass = Class.forName("co.tallato.hacon.MenuProvider")
            // getInstance is static (invoked with a null receiver). It receives a drawer width
            // derived from the action bar height, plus the helper, manager and analytics adapter,
            // and its result must be Parcelable to travel as an extra.
            val menuProvider = menuProviderClass.cast(
                menuProviderClass.getMethod("getInstance", Int::class.javaObjectType, ConfHelper::class.java, MenuClickManager::class.java, AnalyticsPlatformAdapter::class.java)
                        .invoke(
                            null, Util.navigationDrawerWidth(Util.getActionBarHeight(this.applicationContext))
                            , confHelper, menuClickManager, analyticsPlatformAdapter)
            )
            intent.putExtra("de.hafas.app.menu.drawer", menuProvider as Parcelable)
            // Pick the HaCon screen from the title
            if (intent.extras?.getString("title") != null) {
                var callStartActivity = false
                // Matching is exact here, unlike the filter in launchIntent. A title not listed
                // exactly goes to the else branch and is started through startActivity, with its
                // class already replaced.
                when (intent.extras?.getString("title")) {
                    "System Map" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_MOBILITYMAP"
                        intent.putExtra("title", "System Map")
                        callStartActivity = true
                    }
                    "Next Departure" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_STATIONBOARD"
                        callStartActivity = true
                    }
                    "Schedule" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_STATIONBOARD"
                        callStartActivity = true
                    }
                    "System Map PDFs" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_NETWORKMAPS"
                        intent.putExtra("title", "System Map PDFs")
                        callStartActivity = true
                    }
                    "Trip" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_CONNECTION"
                        callStartActivity = true
                    }
                    "Trip Planner" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_CONNECTION"
                        callStartActivity = true
                    }
                    "Next DART Bus" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_STATIONBOARD"
                        callStartActivity = true
                    }
                    "Next Bus" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_STATIONBOARD"
                        callStartActivity = true
                    }
                    "Alarms" -> {
                        intent.action = "de.hafas.android.ACTION_SHOW_PUSH"
                        callStartActivity = true
                    }
                    else -> {
                        startActivity(intent, activity)
                    }
                }
                if (callStartActivity) {
                    // The screen title comes from the config, keyed by the intent's "action"
                    // extra; an empty result falls back to the settings-menu title.
                    val title = confHelper.getNavigationMenuScreenTitleFromTheConfig(intent.extras?.getString("action"))
                    var newTitle = title
                    if (title == "") {
                        newTitle = confHelper.getSettingsMenuScreenTitleFromTheConfig(TallatoSDK.isLoggedIn(), true, intent.extras?.getString("action"))
                    }
                    startHaconActivity(intent, newTitle)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun startHaconActivity(intent: Intent, title: String?) {
        // Assigning flags replaces any flags set earlier, leaving only CLEAR_TOP.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("title", title)
        // Uses the currently attached activity, not the one passed to launchIntent, with request
        // code 110.
        getActivity()?.startActivityForResult(intent, 110)
    }

    private fun startActivity(intent: Intent, activity: Activity?) {
        // In task-stack mode the slide transition is applied and the intent is started with its
        // manifest parent chain beneath it. The current activity is then finished, so back
        // navigation follows that parent chain.
        if (menuClickManager != null && menuClickManager.shouldUseTaskStack()) {
            activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)

            val stackBuilder = TaskStackBuilder.create(activity)
            stackBuilder.addNextIntentWithParentStack(intent)
            stackBuilder.startActivities()

            activity?.finish()
        } else {
            activity?.startActivity(intent)
        }
    }

    companion object
}
