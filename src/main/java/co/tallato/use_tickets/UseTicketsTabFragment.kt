/*
 * Shared base of the two tickets tabs. onViewCreated binds the list, empty-state views, buttons
 * and bottom sheets, then hands the presenter to uiComponent. Pull-to-refresh, the refresh button,
 * ClearCacheReload events and resumes all lead to fetchPasses, which loads through the presenter.
 * The presenter answers through the UseTickets.View callbacks; most are no-ops here that a tab
 * overrides, and showPasses fills the adapter and picks between the list and the no-tickets view.
 * Taps come back through the adapter's ClickListener, where an available pass is activated and the
 * outcome broadcast locally.
 */
package co.tallato.use_tickets

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvpFragment
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.elerts.ElertsUIComponent
import co.tallato.helpers.RxEventBus
import co.tallato.sdk.Pass
import co.tallato.tgt.R
import co.tallato.tutorial.TutorialManager
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import rx.subscriptions.CompositeSubscription

/**
 * What the available and active tabs share: the list of passes, the empty, loading, signed-out
 * and offline views, the ticket sheet, and the presenter that loads the passes.
 */
abstract class UseTicketsTabFragment : BaseMvpFragment<UseTickets.View, UseTickets.Presenter>(), UseTickets.View,
    UseTicketsAdapterNew.ClickListener {

    // Injected into each tab's own fields, as the component's members injectors write them.
    abstract var presenter: UseTickets.Presenter
    abstract var analyticsPlatformAdapter: AnalyticsPlatformAdapter
    abstract var eventBus: RxEventBus
    abstract var tutorialManager: TutorialManager

    /**
     * Decides in onClick whether a tap activates the pass at the backend, and is passed to the
     * list setup and to every fetch.
     */
    protected abstract val passType: PassType

    /** "available" or "active", as the ticket sheet and the tickets activity name the tab. */
    protected abstract val fragmentType: String

    /**
     * Id of this tab's RecyclerView in its own layout. It is looked up once in onViewCreated.
     */
    protected abstract val recyclerViewId: Int

    protected val uiComponent = UseTicketsUIComponent()
    protected val emptyStates = EmptyStates()
    protected lateinit var adapter: UseTicketsAdapterNew
    protected lateinit var swipeRefreshLayout: BmSwipeRefreshLayout
    private val elertsUIComponent = ElertsUIComponent()
    private var elertsBottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    protected val subscriptions = CompositeSubscription()
    /**
     * -1 means no reason is recorded. onResume hands the value to uiComponent and then resets it
     * to -1, so a reason counts for one return only.
     */
    private var navigateAwayReason = -1
    /**
     * 0 until the first onResume. After each resume it holds that resume's wall-clock time in
     * milliseconds, which the next onResume passes on.
     */
    private var lastResumeTime = 0L
    /**
     * While true, the next showCloudPassesErrorDialog call is swallowed and the flag is cleared,
     * so each putHoldonCloudErrorDialog holds back one call.
     */
    private var holdCloudErrorDialog = false

    override fun createPresenter() = presenter

    override val activityContext: Context
        get() = requireActivity()

    protected val useTicketsActivity: UseTicketsActivity
        get() = requireActivity() as UseTicketsActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyStates.activeTicketsText = view.findViewById(R.id.activeTicketsText)
        emptyStates.activeTicketsLayout = view.findViewById(R.id.activeTicketsLayout)
        emptyStates.linearLayoutLogin = view.findViewById(R.id.loginParentLinearLayout)
        emptyStates.linearLayoutNoLoggedInText = view.findViewById(R.id.loginLinearLayout)
        emptyStates.loadingUseTickets = view.findViewById(R.id.ll_loading_use_tickets)
        emptyStates.linearLayoutNetworkDown = view.findViewById(R.id.ll_network_connectivity_error_view)
        emptyStates.linearLayoutNoNetworkText = view.findViewById(R.id.ll_no_network_texts)
        emptyStates.linearLayoutNoTickets = view.findViewById(R.id.ll_no_tickets)
        emptyStates.linearLayoutNoTicketsText = view.findViewById(R.id.ll_no_tickets_text)

        adapter = UseTicketsAdapterNew(activity)
        uiComponent.initialiseAdapterAndAttachToRecycler(LinearLayoutManager(activity),
            view.findViewById<RecyclerView>(recyclerViewId), adapter, passType, this)
        uiComponent.setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout, confHelper)
        // A pull clears the presenter's pass cache before fetching, whereas the refresh button
        // below fetches without clearing it.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.clearPassCache()
            fetchPasses()
        }
        view.findViewById<Button>(R.id.btn_refresh_tickets).setOnClickListener { fetchPasses() }
        view.findViewById<Button>(R.id.btn_buy_tickets_no_tickets).setOnClickListener {
            uiComponent.onBuyTicketsButtonClick(analyticsPlatformAdapter, useTicketsActivity)
        }
        // The ticket sheet is built once per view and reused; onMoreDotsClick relabels it for each
        // pass before showing it.
        bottomSheetDialog = BottomSheetDialog(requireActivity()).also {
            uiComponent.setupBottomSheet(it, requireActivity(), this, fragmentType, confHelper.isEnableTransferPassInUseTicket)
        }
        uiComponent.setPassType(1)
        uiComponent.setMoveToCloudText(getString(R.string.tickets_move_to_cloud))
        if (confHelper.isElertSdkEnabled) {
            elertsBottomSheetDialog = BottomSheetDialog(requireActivity()).also {
                elertsUIComponent.setupElertsBottomSheet(it, requireActivity(), this)
            }
        }
        // The subscription goes into subscriptions so onDestroyView can drop it. Without that, an
        // event after the view is gone would still call fetchPasses on this fragment.
        subscriptions.add(eventBus.observeEvents(UseTicketsEvents.ClearCacheReload::class.java).subscribe {
            presenter.clearPassCache()
            fetchPasses()
        })
        // The presenter is handed to uiComponent last, after every view and listener above exists.
        uiComponent.initialisePresenter(presenter)
    }

    override fun onResume() {
        super.onResume()
        // uiComponent decides from the previous resume time and the recorded reason whether to
        // call the lambda and refetch. Both fields are updated only after the call, so it sees the
        // previous values.
        uiComponent.onResume(lastResumeTime, navigateAwayReason, presenter, swipeRefreshLayout) { fetchPasses() }
        lastResumeTime = System.currentTimeMillis()
        navigateAwayReason = -1
    }

    override fun onDestroyView() {
        // clear() unsubscribes and removes all subscriptions but keeps the composite usable, so a
        // re-created view can add new ones to this same field.
        subscriptions.clear()
        presenter.cleanUp(activity)
        super.onDestroyView()
    }

    protected fun fetchPasses() {
        // The loading view shows only when the list is empty, so refreshing a filled list keeps
        // its passes on screen.
        if (adapter.isEmpty) uiComponent.showLoading(emptyStates)
        uiComponent.fetchPasses(passType, "USABLE", presenter, useTicketsActivity, emptyStates)
    }

    protected fun showPasses(passes: List<Pass>) {
        // Loading is hidden first so it never stays up beside the list or the no-tickets view.
        uiComponent.hideLoading(emptyStates)
        if (passes.isEmpty()) {
            uiComponent.showNoTicketsView(emptyStates)
        } else {
            // INVISIBLE, unlike GONE, keeps the no-tickets view's space in the layout.
            emptyStates.linearLayoutNoTickets?.visibility = View.INVISIBLE
            emptyStates.activeTicketsLayout?.visibility = View.VISIBLE
        }
        // The adapter is filled even when the list is empty.
        uiComponent.populatePassesInAdapter(passes, adapter)
    }

    fun setNavigateAwayReason(reason: Int) {
        navigateAwayReason = reason
    }

    fun showElertsBottomSheet() {
        elertsBottomSheetDialog?.show()
    }

    fun showElertsDialog(isSuccess: Boolean, errorMessage: String?, errorCode: Int) {
        // For example, isSuccess false with errorCode 0 gives the connection message. isSuccess
        // false with errorCode 500 and a null errorMessage gives the generic text.
        val message = when {
            isSuccess -> getString(R.string.elert_report_success)
            errorCode == 0 -> getString(R.string.report_connection_error_message)
            else -> errorMessage ?: getString(R.string.something_went_wrong)
        }
        MaterialDialog.Builder(requireActivity())
            .title(if (isSuccess) R.string.report_success_pop_up_title else R.string.report_failure_pop_up_title)
            .content(message).positiveText(R.string.ok).show()
    }

    fun putHoldonCloudErrorDialog() {
        holdCloudErrorDialog = true
    }

    // ClickListener
    override fun onLoadMoreClick() = Unit

    override fun onMoreDotsClick(pass: Pass) {
        // Unavailable passes get no sheet. The labels are set for this pass before show:
        // repurchase only when enabled, and resend receipt only when the order uuid is neither
        // null nor empty.
        if (pass.isUnavailable) return
        uiComponent.assignPassToRepurchase(pass)
        uiComponent.showViewTicketDetailsLabel()
        if (pass.isProductRepurchaseEnabled) uiComponent.showRepurchaseLabel() else uiComponent.hideRepurchaseLabel()
        if (pass.orderItem?.orderUuid.isNullOrEmpty()) uiComponent.hideResendReceipt() else uiComponent.showResendReceipt()
        bottomSheetDialog?.show()
    }

    /**
     * An available pass is activated at the backend, then shown under Active; an active one is
     * shown. Analytics hears the outcome through PassActivationReceiver.
     */
    override fun onClick(pass: Pass, selectedOverlay: LinearLayout, noOfPasses: Int) {
        val broadcasts = LocalBroadcastManager.getInstance(requireContext())
        // A new receiver is registered on each tap, with 1 for the available tab and 2 for the
        // active one, and with this tap's pass count.
        val receiver = PassActivationReceiver(analyticsPlatformAdapter, if (passType == PassType.AVAILABLE) 1 else 2,
            noOfPasses, false, false)
        broadcasts.registerReceiver(receiver, IntentFilter(ACTION_PASS_ACTIVATION))
        // A null error is sent as success with an empty errorMessage. Any non-null error, even an
        // empty one, is sent as failure.
        fun report(error: String?) {
            broadcasts.sendBroadcast(Intent(ACTION_PASS_ACTIVATION)
                .putExtra("status", if (error == null) "success" else "failure").putExtra("errorMessage", error ?: ""))
        }
        // On the active tab nothing is activated; success is reported at once.
        if (passType != PassType.AVAILABLE) return report(null)
        presenter.activatePass(pass) { error ->
            report(error)
            // isAdded guards the callback, which can arrive after the fragment has left its
            // activity, where requireActivity would throw. On success the activity may switch tabs
            // and this list refetches; on failure an empty message becomes the generic one.
            if (error == null && isAdded) {
                useTicketsActivity.moveToActiveTabsIfActivePassesAreAvailable(true)
                fetchPasses()
            } else if (error != null && isAdded) {
                MaterialDialog.Builder(requireActivity()).title(R.string.popup_error)
                    .content(error.ifEmpty { getString(R.string.something_went_wrong) }).positiveText(R.string.ok).show()
            }
        }
    }

    // UseTickets.View
    override fun onRefresh() = fetchPasses()

    /**
     * A null message falls back to the standard sign-in text.
     */
    override fun showSessionExpiredErrorDialog(message: String?) {
        MaterialDialog.Builder(requireActivity()).title(R.string.sign_in_required)
            .content(message ?: getString(R.string.sign_in_required_message)).positiveText(R.string.ok).show()
    }

    override fun showDeviceLostOrStolenError() {
        // The pass cache is cleared from the dialog's callback, not when the dialog opens.
        uiComponent.showDeviceLostOrStolenErrorDialog(requireActivity()) { presenter.clearPassCache() }
    }

    override fun closeSession() = Unit

    override fun showCloudPassesErrorDialog() {
        // A held dialog uses up this one call and nothing is shown.
        if (holdCloudErrorDialog) {
            holdCloudErrorDialog = false
            return
        }
        // The network-error view shows only when offline, so a cloud failure while online shows
        // nothing here.
        if (!isOnline()) uiComponent.showNetworkConnectionErrorView(emptyStates, useTicketsActivity)
    }

    override fun updateFareMedium(fareMedium: FareMedium?) = Unit

    override fun setSwipeRefreshingFalse() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun setSwipeRefreshingState() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun showLoading() = uiComponent.showLoading(emptyStates)

    override fun hideLoading() {
        // Hiding the loading view also stops the pull-to-refresh spinner, so neither indicator is
        // left running.
        uiComponent.hideLoading(emptyStates)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun hideRefreshIndicatorIfCloudLoaded() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun loadPassesOnExpiration() = fetchPasses()

    override fun onLoadingStarted() = Unit

    override fun setAvailablePasses(availablePasses: List<Pass>) = Unit

    override fun setUnlimitedPasses(activePasses: Set<Pass>) = Unit

    override fun setDeviceAvailablePasses(availablePasses: List<Pass>) = Unit

    override fun setActivePasses(activePasses: List<Pass>) = Unit

    override fun setRecentActivePasses(passes: List<Pass>?) = Unit

    override fun localPassesLoaded(size: Int, passes: List<Pass>?) = Unit

    /**
     * The spinner is stopped before the activity is told that the cloud passes are in.
     */
    override fun cloudPassesLoaded() {
        swipeRefreshLayout.isRefreshing = false
        useTicketsActivity.CloudPassesLoaded()
    }

    override fun setUnreadNotificationsCount(unreadNotificationsCount: Int) {
        useTicketsActivity.onUnreadNotificationsCountChanged(unreadNotificationsCount)
    }

    override fun showCreditPassDialog(isSuccess: Boolean, message: String?) = Unit

    override fun defaultError(message: String) {
        // A failure is logged with counts 0 and 0, under this tab's type.
        analyticsPlatformAdapter.cloudPassesLoaded(fragmentType, 0, 0, "failure", message)
    }

    override fun onPassVPTDownloaded(updatedPass: Pass) = Unit

    /**
     * Always null here; no pass is looked up by uuid in this class.
     */
    override fun getPassFromAdapterWithUuid(passUUID: String?): Pass? = null

    override fun setFareMediums(fareMedia: List<FareMedium>) = Unit

    override fun showNoVirtualFareMediumView() = Unit

    override fun enforceSecurityQuestions() = Unit

    override fun setDataThemeColors() = Unit

    override fun setBackgroundThemeColors() = Unit

    override fun setAccentThemeColors() = Unit

    companion object {
        /**
         * Local broadcast action shared by onClick's sender and the PassActivationReceiver it
         * registers for each tap.
         */
        const val ACTION_PASS_ACTIVATION = "co.tallato.use_tickets.PASS_ACTIVATION"
    }
}
