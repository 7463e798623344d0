/*
 * Shows the signed-in user's fare mediums in a scrolling list and switches between that list and
 * the empty, signed-out and network-error panels, acting as the view half of a presenter that
 * loads the data. Swipe-to-refresh, coming back online and a successful card transfer each clear
 * the presenter's pass cache and call fetchPasses, which falls back to the signed-out panel when
 * there is no session. When fare mediums arrive, setFareMediums fills the adapter, starts a timer
 * that redraws the rows each refresh interval, and listens for an event that raises screen
 * brightness to full. showLoading undoes both the brightness and that event subscription. Every Rx
 * subscription lives in one composite that is cleared in onDestroy, together with the presenter's
 * cleanup.
 */
package co.tallato.use_tickets

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.app.TaskStackBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvpFragment
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxEventBus
import co.tallato.manage.createOrLinkVirtualCard.CreateOrLinkCardActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Pass
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.transfer_virtual_card.TransferVirtualCardActivity
import co.tallato.tutorial.TutorialManager
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium
import co.tallato.widgets.CircleBorderImageView
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout
import co.tallato.widgets.util.Util

import com.afollestad.materialdialogs.MaterialDialog
import com.tbruyelle.rxpermissions.RxPermissions

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class FareMediumFragment : BaseMvpFragment<UseTickets.View, UseTickets.Presenter>(), UseTickets.View {

    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: BmSwipeRefreshLayout

    @Inject
    lateinit var useTicketsPresenter: UseTickets.Presenter

    @Inject
    lateinit var eventBus: RxEventBus

    @Inject
    lateinit var tutorialManager: TutorialManager

    @Inject
    lateinit var configHelper: ConfHelper

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @BindView(R.id.ll_no_virtual_fare_medium)
    lateinit var linearLayoutNoVirtualFareMedium: LinearLayout

    @BindView(R.id.ll_network_connectivity_error_view)
    lateinit var linearLayoutNetworkDown: LinearLayout

    @BindView(R.id.ll_no_network_texts)
    lateinit var linearLayoutNoNetworkText: LinearLayout

    @BindView(R.id.btn_use_tickets_sign_in)
    lateinit var buttonSignIn: Button

    @BindView(R.id.loginLinearLayout)
    lateinit var linearLayoutNoLoggedInText: LinearLayout

    @BindView(R.id.loginParentLinearLayout)
    lateinit var linearLayoutNotLoggedIn: LinearLayout

    @BindView(R.id.fare_medium_recycler_view)
    lateinit var fareMediumRecycler: RecyclerView

    @BindView(R.id.transferVirtualCardButton)
    lateinit var buttonTransferCard: Button

    /**
     * Read from configuration once in onViewCreated; showNoVirtualFareMediumView shows the
     * transfer button only when this flag and the presenter's canTransferVirtualCard are both
     * true.
     */
    private var transferVirtualCardEnabled: Boolean = false

    private lateinit var fareMediumAdapter: UseTicketsAdapterFareMedium

    /**
     * Holds the permission request, the refresh timer and the QR event subscription, so that
     * onDestroy can end them all with one clear call.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Kept apart from the composite so that invalidateRefreshTimer can stop the previous timer
     * before starting a new one, rather than letting two timers redraw the list.
     */
    private var refreshTimerSubscription: Subscription? = null

    /**
     * Set by setUpInitQrLoadSubscription and ended by removeQrCodeLoadedSubscription whenever a
     * new load shows the loading state.
     */
    private var initQrCodeSubscription: Subscription? = null

    @BindView(R.id.btn_retry)
    lateinit var buttonRetry: Button

    @BindView(R.id.btn_use_tickets_no_fare_medium)
    lateinit var buttonNoFareMedium: Button

    /**
     * Returns the injected presenter, so onInject must already have run; reading an unset lateinit
     * field throws.
     */
    override fun createPresenter() = useTicketsPresenter

    override fun getLayoutRes(): Int {
        return R.layout.fragment_fare_medium
    }

    override val activityContext: Context
        get() = activity!!

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSwipeRefreshLayoutColorSchemes()
        initSwipeRefreshLayout()
        // Casts the host to UseTicketsActivity, which throws under any other host activity; the
        // permission result is only logged and changes nothing else here.
        subscriptions.add(RxPermissions(activity as UseTicketsActivity).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe{
            Timber.tag("TAG").d("Permission $it")
        })
        fareMediumRecycler.layoutManager = LinearLayoutManager(activity)
        fareMediumAdapter = UseTicketsAdapterFareMedium(activity)
        fareMediumRecycler.adapter = fareMediumAdapter
        // Taken after the adapter is set up and before any fare mediums are shown.
        transferVirtualCardEnabled = confHelper.isTransferVirtualCardEnabled
    }

    /**
     * Only request code 100 is handled here, and only a RESULT_OK reply; a cancelled transfer
     * leaves the screen as it was, and other codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CREATE_OR_LINK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                hideFareMediumEmptyState()
                showLoading()
                // Marks the presenter before the cache is cleared and the reload starts, so that
                // the reload runs with the card already counted as transferred.
                useTicketsPresenter.virtualCardTransferred = true
                useTicketsPresenter.clearPassCache()
                fetchPasses()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initSwipeRefreshLayout() {
        // Clears the cache first so the pull gives fresh data instead of the cached passes.
        swipeRefreshLayout.setOnRefreshListener {
            useTicketsPresenter.clearPassCache()
            fetchPasses()
        }
    }

    override fun onRefresh() {

    }

    /**
     * When offline and signed in with an empty list, asks for available passes with empty string
     * arguments, then checks again after 500 ms and shows the no-card panel only if nothing has
     * been added by then. A list that already has rows is left as it is.
     */
    override fun onOffline() {
        if (TallatoSDK.isLoggedIn()) {
            if (fareMediumAdapter.isEmpty()) {
                useTicketsPresenter.loadContent(PassType.AVAILABLE, "", "", "")
                Handler().postDelayed({
                    if (fareMediumAdapter.isEmpty()) {
                        showNoVirtualFareMediumView()
                    }
                }, 500L)
            }
        } else {
            showLoginView()
        }
    }

    override fun onOnline() {
        useTicketsPresenter.clearPassCache()
        fetchPasses()
    }

    /**
     * Calls the presenter's no-argument load, unlike onOffline; signed-out users get the login
     * panel instead of a request.
     */
    private fun fetchPasses() {
        if (TallatoSDK.isLoggedIn()) {
            useTicketsPresenter.loadContent()
        } else {
            showLoginView()
        }
    }


    override fun showSessionExpiredErrorDialog(message: String?) {

    }

    override fun showDeviceLostOrStolenError() {

    }

    override fun closeSession() {

    }

    override fun showCloudPassesErrorDialog() {

    }

    /**
     * A null fare medium is ignored; a non-null one also hides the network-error panel, since data
     * has arrived.
     */
    override fun updateFareMedium(fareMedium: FareMedium?) {
        if (fareMedium != null) {
            linearLayoutNetworkDown.visibility = View.INVISIBLE
            fareMediumAdapter.updateFareMedium(fareMedium)
        }
    }

    override fun setSwipeRefreshingFalse() = Unit

    override fun setSwipeRefreshingState() {
        TODO("Not yet implemented")
    }

    /**
     * Each new load also puts screen brightness back to the system value and drops the QR-ready
     * listener, so full brightness from an earlier QR code does not carry over.
     */
    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
        setUpBrightness(Util.getSystemBrightness(activity))
        removeQrCodeLoadedSubscription()
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun hideRefreshIndicatorIfCloudLoaded() {

    }

    override fun loadPassesOnExpiration() {

    }

    override fun onLoadingStarted() {
    }

    override fun setAvailablePasses(availablePasses: List<Pass>) {
    }

    override fun setUnlimitedPasses(activePasses: Set<Pass>) {

    }

    override fun setDeviceAvailablePasses(availablePasses: List<Pass>) {

    }

    override fun setActivePasses(activePasses: List<Pass>) {

    }

    override fun setRecentActivePasses(passes: List<Pass>?) {

    }

    override fun localPassesLoaded(size: Int, passes: List<Pass>?) {

    }

    override fun cloudPassesLoaded() {

    }

    /**
     *  The method launches CreateOrLinkCardActivity when there is no virtual fare medium available to use.
     */
    @OnClick(R.id.btn_use_tickets_no_fare_medium)
    fun onNoFareMediumClick() {
        // Sets the slide animation on the host, builds a back stack for CreateOrLinkCardActivity
        // from its declared parent chain, starts it, then finishes the current activity so it is
        // not kept under the new task stack.
        if(activity!=null){
            activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
            val upIntent: Intent = Intent(activity, CreateOrLinkCardActivity::class.java)
            val stackBuilder = TaskStackBuilder.create(activityContext)
            stackBuilder.addNextIntentWithParentStack(upIntent)
            stackBuilder.startActivities()
            activity?.finish()
        }
    }

    override fun setUnreadNotificationsCount(unreadNotificationsCount: Int) {

    }

    override fun showCreditPassDialog(isSuccess: Boolean, message: String?) {

    }

    override fun defaultError(message: String) {
        // Reports the load as a failure with the presenter's message; setFareMediums reports
        // success with an empty message.
        analyticsPlatformAdapter.fareMediumsLoaded("failure", message)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun setUpInitQrLoadSubscription() {
        // Each QR-ready event posted on the bus sets the window to full brightness (1f) until
        // showLoading resets it.
        initQrCodeSubscription = eventBus.observeEvents(UseTicketsEvents.InitQrCodeReady::class.java)
                .subscribe {
                    setUpBrightness(1f)
                }
        subscriptions.add(initQrCodeSubscription)
    }

    private fun setUpBrightness(brightness: Float) {
        // Skips the change when the fragment has no window to adjust, for example after it has
        // been detached.
        if (isAdded && activity != null) {
            val layoutParams = activity?.window?.attributes
            layoutParams?.screenBrightness = brightness
            activity?.window?.attributes = layoutParams
        }
    }

    override fun onDestroy() {
        // Unsubscribes the timer, QR listener and permission request before the presenter cleans
        // up with the activity.
        subscriptions.clear()
        useTicketsPresenter.cleanUp(activity)
        super.onDestroy()
    }

    override fun onPassVPTDownloaded(updatedPass: Pass) {

    }

    override fun getPassFromAdapterWithUuid(passUUID: String?): Pass? {
        return null
    }

    private fun invalidateRefreshTimer(refreshRate: Long) {
        // A rate of zero or below leaves any running timer untouched. Otherwise, for example, a
        // rate of 30 replaces the old timer with one that calls notifyDataSetChanged every 30
        // seconds on the main thread, so each row is rebound.
        if (refreshRate <= 0) return
        unSubscribeTimer()
        val sub = Observable.interval(refreshRate, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnEach{
                    fareMediumAdapter.notifyDataSetChanged()
                }.subscribe()
        refreshTimerSubscription= sub
        subscriptions.add(sub)
    }

    private fun unSubscribeTimer() {
        // Null or already-ended subscriptions are left alone; a live one is unsubscribed and taken
        // out of the composite so clear does not handle it again.
        refreshTimerSubscription.let {
            if (it != null) {
                if (!it.isUnsubscribed) {
                    it.unsubscribe()
                    subscriptions.remove(it)
                }
            }
        }
    }

    private fun removeQrCodeLoadedSubscription() {
        // Brightness is reset before the listener is removed, so the window returns to system
        // brightness even when no listener was set.
        setUpBrightness(Util.getSystemBrightness(activity))
        initQrCodeSubscription.let {
            if (it != null) {
                if (!it.isUnsubscribed) {
                    it.unsubscribe()
                    subscriptions.remove(it)
                }
            }
        }
    }

    override fun setFareMediums(fareMedia: List<FareMedium>) {
        // The empty panel is hidden only for a non-empty list, but the list is handed to the
        // adapter in either case.
        if (isFareMediumNotEmpty(fareMedia)) {
            hideFareMediumEmptyState()
        }
        fareMediumAdapter.addFareMedia(fareMedia)
        // The timer starts only when the first fare medium's state is anything other than 2. Its
        // rate comes from that medium's barcodePayloadV2 refreshRate and falls back to the
        // configured QR refresh rate when any link in that chain is null.
        if (fareMedia.isNotEmpty() && fareMedia.first().state != 2) {
            invalidateRefreshTimer(fareMedia.first().barcodePayloadV2?.refreshRate?.toLong()
                    ?: configHelper.qrCodeRefreshRate)
        }
        // Runs on every delivery, so each batch of fare mediums re-arms the QR-ready brightness
        // listener.
        setUpInitQrLoadSubscription()
        if (isOnline()) {
            useTicketsPresenter.checkIfSecurityQuestionsAreAnswered()
        }
        analyticsPlatformAdapter.fareMediumsLoaded("success", "")
    }

    private fun hideFareMediumEmptyState() {
        linearLayoutNoVirtualFareMedium.visibility = View.INVISIBLE
    }

    override fun showNoVirtualFareMediumView() {
        linearLayoutNoVirtualFareMedium.visibility = View.VISIBLE
        // After 5000 ms the panel is made focusable and a focus event is sent, so accessibility
        // services move to it once it is showing.
        Handler().postDelayed({
            linearLayoutNoVirtualFareMedium.isFocusable = true
            linearLayoutNoVirtualFareMedium.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 5000L)
        if (transferVirtualCardEnabled) {
            if (useTicketsPresenter.canTransferVirtualCard) {
                // Looks the button up from the fragment's view, which requireView throws on if the
                // view is gone.
                val buttonTransferCard = requireView().findViewById<Button>(R.id.transferVirtualCardButton)
                buttonTransferCard.visibility = View.VISIBLE
            }
        }
        // Both this path and setFareMediums ask the presenter to check security questions, but
        // only while online.
        if (isOnline()) {
            useTicketsPresenter.checkIfSecurityQuestionsAreAnswered()
        }
    }

    override fun setDataThemeColors() {}

    override fun setBackgroundThemeColors() {
        linearLayoutNoVirtualFareMedium.setBackgroundColor(confHelper.backgroundThemeBackgroundColor)
        linearLayoutNetworkDown.setBackgroundColor(confHelper.backgroundThemeBackgroundColor)
    }

    override fun setAccentThemeColors() {
        view?.findViewById<CircleBorderImageView>(R.id.imageViewNoFareMedium)?.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        buttonSignIn.setTextColor(confHelper.backgroundThemeSecondaryTextColor)
        buttonSignIn.backgroundTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        buttonRetry.setTextColor(confHelper.backgroundThemeSecondaryTextColor)
        buttonRetry.backgroundTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
    }

    /**
     * Shows only the signed-in prompt, hides the no-card and network panels, and announces the
     * signed-out text for screen reader users.
     */
    private fun showLoginView() {
        linearLayoutNotLoggedIn.visibility = View.VISIBLE
        linearLayoutNoVirtualFareMedium.visibility = View.INVISIBLE
        linearLayoutNetworkDown.visibility = View.INVISIBLE
        linearLayoutNoLoggedInText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        linearLayoutNoLoggedInText.announceForAccessibility(getString(R.string.you_are_signed_out))
    }

    override fun enforceSecurityQuestions() {

        val intent = Intent(context, SecurityQuestionActivity::class.java)
        startActivity(intent)
    }

    private fun setSwipeRefreshLayoutColorSchemes() {
        // The refresh spinner cycles through these four configured colours in order.
        swipeRefreshLayout.setColorSchemeColors(confHelper.accentThemeBacgroundColor,
                confHelper.headerThemeAccentColor,
                confHelper.backgroundThemeBackgroundColor,
                confHelper.dataThemeAccentColor)
    }

    @OnClick(R.id.transferVirtualCardButton)
    fun onTransferVirtualCardClick() {
        if (isOnline()) {
            // Offline taps get the connection error dialog instead. Continue opens
            // TransferVirtualCardActivity for result under request code 100, so a successful
            // transfer comes back through onActivityResult and reloads the list. Cancel only
            // closes the dialog.
            MaterialDialog.Builder(context!!).title(getString(R.string.transfer_existing_virtual_card)).titleColor(Color.BLACK).content(getString(R.string.msg_transfer_virtual_card_alert)).positiveText(getString(R.string.continuee)).positiveColor(confHelper.accentThemeBacgroundColor).onPositive { dialog, which ->
                dialog.dismiss()
                val intent = Intent(activity, TransferVirtualCardActivity::class.java)
                startActivityForResult(intent, CREATE_OR_LINK_REQUEST_CODE)
            }.negativeText(getString(R.string.popup_cancel)).negativeColor(confHelper.collectionThemePrimaryTextColor).onNegative { dialog, which -> dialog.dismiss() }.show()
        } else {
            connectionErrorDialog()
        }
    }

    private fun isFareMediumNotEmpty(fareMedium: List<FareMedium>) = fareMedium.isNotEmpty()

    companion object {
        // Shared by startActivityForResult in onTransferVirtualCardClick and the check in
        // onActivityResult; the two must match for the reload to happen.
        private const val CREATE_OR_LINK_REQUEST_CODE = 100
    }

}
