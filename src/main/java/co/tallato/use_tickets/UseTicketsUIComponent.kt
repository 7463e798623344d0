/*
 * Shared view logic for the ticket tabs, which keeps one selected Pass that every option in the
 * "more options" bottom sheet acts on. A tab calls setupBottomSheet to inflate the sheet and bind
 * its labels, then assignPassToRepurchase before showing it. The label show/hide methods work only
 * after setupBottomSheet has run. The other methods switch the EmptyStates views between loading,
 * login, network-error and no-tickets states, and only ask the Presenter for passes when
 * TallatoSDK reports a signed-in user.
 */
package co.tallato.use_tickets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Pass
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTickets.Presenter
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import timber.log.Timber

/**
 * This class holds all the common View related code which can be used in the three tabs with minimal to no changes
 *
 */

class UseTicketsUIComponent {

    /**
     * Callback contract for receiving a new unread notifications count.
     */
    interface NotificationsListener {
        fun onUnreadNotificationsCountChanged(unreadNotificationsCount: Int)
    }


    /**
     * Pass the bottom sheet options act on; while it is null, each option's follow-up action is
     * skipped by its null-safe guard, though the sheet is still hidden or dismissed.
     */
    private var passToRepurchase: Pass? = null
    /**
     * Codes compared with the resumeCode argument in onResume; only their values are read, and
     * none is reassigned.
     */
    private val resumeNormalCode = -1
    private val userSignedInCode = 1
    private val resumeSkipCode = 2
    private val userSignedInAltCode = 3
    private val resumeBackgroundCode = 4
    /**
     * A resumeCode equal to this value takes the second branch of onResume; nothing in this class
     * changes it from 0.
     */
    private var fetchOnResumeReason = 0
    /**
     * Plain Int forwarded to transferPass, distinct from the PassType used by the loading methods;
     * stays 1 until setPassType is called.
     */
    private var passType = 1
    /**
     * These lateinit labels are assigned only in setupBottomSheet, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moveToCloudLabel: TextView
    private lateinit var repurchaseLabel: TextView
    private lateinit var sendTicketLabel: TextView
    private lateinit var resendReceiptLabel: TextView
    private lateinit var viewTicketDetailsLabel: TextView


    /* This helper method creates an Intent and adds all the required extras in it.
     */
    private fun createBuyTicketsIntentWithExtrasAdded(context: Context, fragmentType: String): Intent {
        // Each pass-derived extra becomes null if no pass is selected; "origin" set to
        // "repurchase" plus the "repurchase" flag set it apart from onBuyTicketsButtonClick, which
        // sends "use_tickets".
        return Intent(context, BuyTicketsActivity::class.java).apply {
            putExtra("product_uuid_repurchase", passToRepurchase?.productUuid)
            putExtra("filter_uuid_origin", passToRepurchase?.getFilterUUID("origin"))
            putExtra("filter_uuid_dest",
                passToRepurchase?.getFilterUUID("destination"))
            putExtra("origin_short_name",
                passToRepurchase?.getFilterAttribute("origin", false))
            putExtra("dest_short_name",
                passToRepurchase?.getFilterAttribute("destination", false))
            putExtra("origin", "repurchase")
            putExtra("fragment_type", fragmentType)
            putExtra("repurchase", true)
            putExtra("product_name", passToRepurchase?.productLabelName)
        }
    }

    /**
     * Builds a new Presenter for each transfer instead of using the tab's own, and passes the Int
     * passType stored by setPassType.
     */
    private fun movePassesToCloud(activity: Activity, fragment: Fragment) {
        passToRepurchase?.let {
            val presenter = UseTickets.Presenter()
            presenter.transferPass(activity, it, passType, fragment)
        }

    }

    private fun resendReceipt(fragment: Fragment, activity: Activity) {
        // Requires the bottom sheet to have been set up
        resendReceiptLabel?.run {
            val orderUuid: String? = passToRepurchase?.orderItem?.orderUuid

            // With no order item or order UUID the chain yields null and no receipt is sent;
            // TicketHistoryFragment handles the resend itself, while other fragments go through a
            // new Presenter.
            orderUuid?.let {
                if (fragment is TicketHistoryFragment)
                    fragment.resendReceipt(it)
                else
                    UseTickets.Presenter().resendReceipt(activity, it, fragment)
            }
        }


    }

    /**
     * Uses hide(), like the repurchase listener, so the dialog is hidden without being dismissed
     * and no dismiss listener runs; the other three options call dismiss().
     */
    private fun setupMoveToCloudClickListener(view: TextView, bottomSheetDialog: BottomSheetDialog,
                                              activity: Activity, fragment: Fragment) {
        view.setOnClickListener {
            bottomSheetDialog.hide()
            movePassesToCloud(activity, fragment)
        }
    }

    private fun setupRepurchaseClickListener(view: TextView, bottomSheetDialog: BottomSheetDialog,
                                             context: Context, fragmentType: String) {
        view.setOnClickListener {
            bottomSheetDialog.hide()
            startBuyTicketsActivity(context, fragmentType)
        }
    }

    private fun setupResendReceiptClickListener(view: TextView, bottomSheetDialog: BottomSheetDialog,
                                                fragment: Fragment, activity: Activity) {
        view.setOnClickListener {
            bottomSheetDialog.dismiss()
            resendReceipt(fragment, activity)
        }
    }

    private fun setupSendTicketListener(view: TextView, bottomSheetDialog: BottomSheetDialog,
                                        activity: Activity) {
        view.setOnClickListener {
            bottomSheetDialog.dismiss()
            showSendTicketDialog(activity)
        }
    }

    private fun setupViewTicketDetailsListener(view: TextView, bottomSheetDialog: BottomSheetDialog,
                                               context: Context, fragmentType: String) {
        // Records reason 6 on the activity before dismissing and launching details; 6 is also the
        // resume code that onResume's first condition excludes.
        view.setOnClickListener {
            (context as UseTicketsActivity).setNavigateAwayReason(6,
                fragmentType)
            bottomSheetDialog.dismiss()
            starTicketDetailsActivity(context, fragmentType)

        }
    }

    /**
     * The activity must be an AppCompatActivity to reach supportFragmentManager; the dialog gets
     * the selected pass's uuid and label name and is shown under the tag "SendTicket".
     */
    private fun showSendTicketDialog(activity: Activity) {
        passToRepurchase?.apply {
            val dialogFragment =
                SendTicketToUserDialog.newInstance(uuid, productLabelName)
            val fm = (activity as AppCompatActivity).supportFragmentManager
            dialogFragment.show(fm, "SendTicket")
        }

    }

    private fun starTicketDetailsActivity(context: Context, fragmentType: String) {
        passToRepurchase?.let {
            val intent = Intent(context, TicketDetailsActivity::class.java)
            intent.putExtra("pass", it)
            intent.putExtra("fragment_type", fragmentType)
            context.startActivity(intent)
        }

    }

    private fun startBuyTicketsActivity(context: Context, fragmentType: String) {
        if (passToRepurchase != null)
            context.startActivity(createBuyTicketsIntentWithExtrasAdded(context,
                fragmentType))
    }

    /**
     * Replaces any earlier selection; must run before the user taps a sheet option or the actions
     * have no pass to use.
     */
    fun assignPassToRepurchase(pass: Pass) {
        this.passToRepurchase = pass
    }

    fun getPassToRepurchase() = passToRepurchase

    /**
     * Empties the caller's list in place, so every other holder of the same list sees it empty
     * too.
     */
    fun clearPassesListAndHideButton(passes: MutableList<Pass>, button: Button) {
        if (!passes.isEmpty()) {
            passes.clear()
        }
        button.visibility = View.GONE
    }

    fun disableSwipeRefresh(swipeRefreshLayout: BmSwipeRefreshLayout) {
        swipeRefreshLayout.apply {
            isEnabled = false
            isRefreshing = false
        }
    }


    /**
     * Turns refreshing on at once, so the spinner shows before any data request completes.
     */
    fun enableSwiperefresh(swipeRefreshLayout: BmSwipeRefreshLayout) {
        swipeRefreshLayout.apply {
            isEnabled = true
            isRefreshing = true
        }
    }

    /**
     * When signed in, asks the presenter for passes with the fixed arguments "100" and "";
     * otherwise shows the login state instead of loading.
     */
    fun fetchPasses(passType: PassType, status: String, presenter: Presenter, activity: UseTicketsActivity,
                    emptyStates: EmptyStates) {

        if (TallatoSDK.isLoggedIn()) {
            presenter.loadContent(passType, status, "100", "")
        } else {
            showLoginView(emptyStates, activity)
        }
    }

    /**
     * Leaves the network-error and no-tickets layouts as they are.
     */
    fun hideLoading(emptyStates: EmptyStates) {
        emptyStates.activeTicketsText?.visibility = View.VISIBLE
        emptyStates.linearLayoutLogin?.visibility = View.INVISIBLE
        emptyStates.loadingUseTickets?.visibility = View.INVISIBLE

    }

    fun hideMoveToCloudLabel() {
        moveToCloudLabel.visibility = View.GONE
    }


    fun hideRepurchaseLabel() {
        repurchaseLabel.visibility = View.GONE
    }

    fun hideResendReceipt() {
        resendReceiptLabel.visibility = View.GONE
    }

    fun hideSendTicketLabel() {
        sendTicketLabel.visibility = View.GONE
    }


    /**
     * The click listener and pass type are set on the adapter before it is attached, so the first
     * bind already has them.
     */
    fun initialiseAdapterAndAttachToRecycler(layoutManager: LinearLayoutManager, ticketsRecyclerView: RecyclerView,
                                             useTicketsAdapterNew: UseTicketsAdapterNew,
                                             passType: PassType,
                                             adapterClickListener: UseTicketsAdapterNew.ClickListener) {
        ticketsRecyclerView.layoutManager = layoutManager
        useTicketsAdapterNew.clickListener = adapterClickListener
        useTicketsAdapterNew.passType = passType
        ticketsRecyclerView.adapter = useTicketsAdapterNew
    }

    fun initialisePresenter(presenter: Presenter) {
        presenter.initialize()
    }

    fun onBuyTicketsButtonClick(analyticsPlatformAdapter: AnalyticsPlatformAdapter,
                                activity: UseTicketsActivity) {
        val intent = Intent(activity, BuyTicketsActivity::class.java)
        intent.putExtra("origin", "use_tickets")
        activity.startActivity(intent)

    }

    /**
     * Shows the network error only if there are no rows to show; existing passes stay visible, and
     * a reload is still requested either way.
     */
    fun onOffline(useTicketsAdapterNew: UseTicketsAdapterNew, presenter: Presenter, passType: PassType, status: String,
                  emptyStates: EmptyStates, activity: UseTicketsActivity) {
        if (TallatoSDK.isLoggedIn()) {
            if (useTicketsAdapterNew.isEmpty) {
                showNetworkConnectionErrorView(emptyStates, activity)
            }
            presenter.loadContent(passType, status, "100", "")
        } else {
            showLoginView(emptyStates, activity)
        }
    }

    fun onResume(lastResumeTime: Long, resumeCode: Int, presenter: Presenter,
                 swipeRefreshLayout: BmSwipeRefreshLayout, fetchPasses: () -> Unit) {
        // Refresh the content unless the resume code is 6, once at least 100 millis have passed since the last resume
        if (resumeCode != 6
            && System.currentTimeMillis() - lastResumeTime >= 100) {
            // Calls the supplied lambda.
            with(fetchPasses) { invoke() }
        } else if (resumeCode == fetchOnResumeReason) {
            with(fetchPasses) { invoke() }
        } else if (resumeCode == resumeSkipCode) {
            // Nothing to do when skipping
        } else if (resumeCode == userSignedInCode || resumeCode == userSignedInAltCode) {
            // Codes 1 and 3 only log here; they do not fetch passes.
            if (TallatoSDK.isLoggedIn()) {
                Timber.d("User signed in newly")

            }
        } else if (resumeCode == resumeNormalCode) {
            Timber.i("Resuming normally")
        }
        // Runs after every branch, so notifications reload on each resume, even one that skips
        // fetching passes.
        presenter.loadNotifications()
    }


    /**
     * Replaces the whole list and redraws every row, with no per-item change animation.
     */
    fun populatePassesInAdapter(passes: List<Pass>, useTicketsAdapterNew: UseTicketsAdapterNew) {
        useTicketsAdapterNew.setPasses(passes)
        useTicketsAdapterNew.notifyDataSetChanged()
    }

    fun setMoveToCloudText(text: String) {
        moveToCloudLabel.text = text
    }

    fun setPassType(passType: Int) {
        this.passType = passType
    }

    /**
     * The four theme colours from ConfHelper are passed in this order for the refresh indicator to
     * use.
     */
    fun setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout: BmSwipeRefreshLayout, confHelper: ConfHelper) {
        swipeRefreshLayout.setColorSchemeColors(confHelper.accentThemeBacgroundColor,
            confHelper.headerThemeAccentColor,
            confHelper.backgroundThemeBackgroundColor,
            confHelper.dataThemeAccentColor)
    }

    /**
     * Inflates a fresh sheet view with no parent and rebinds every label field, so calling it
     * again points the show/hide methods at the new view. Send-ticket is offered only for
     * "available". Move-to-cloud needs canTransferToCloud and casts the fragment to the tab type
     * that matches fragmentType. The view is attached to the dialog last, after all listeners are
     * set.
     */
    fun setupBottomSheet(moreOptionsBottomSheetDialog: BottomSheetDialog, activity: Activity, fragment: Fragment,
                         fragmentType: String, canTransferToCloud: Boolean) {
        val bottomSheetView =
            LayoutInflater.from(activity).inflate(R.layout.more_options_bottom_sheet, null)

        repurchaseLabel = bottomSheetView.findViewById(R.id.repurchase)
        moveToCloudLabel = bottomSheetView.findViewById(R.id.move_to_cloud)
        sendTicketLabel = bottomSheetView.findViewById(R.id.send_ticket)
        //Clicking on Repurchase starts BuyTicketsActivity
        repurchaseLabel = bottomSheetView.findViewById(R.id.repurchase)
        setupRepurchaseClickListener(repurchaseLabel, moreOptionsBottomSheetDialog, activity,
            fragmentType)
        if (fragmentType == "available") {
            setupSendTicketListener(sendTicketLabel, moreOptionsBottomSheetDialog, activity)
        } else hideSendTicketLabel()

        if (canTransferToCloud) {
            if (fragmentType == "available")
                setupMoveToCloudClickListener(moveToCloudLabel, moreOptionsBottomSheetDialog, activity,
                    fragment as UseTicketsAvailableFragment)
            else if (fragmentType == "active")
                setupMoveToCloudClickListener(moveToCloudLabel, moreOptionsBottomSheetDialog, activity,
                    fragment as UseTicketsActiveFragment)

        } else moveToCloudLabel.visibility = View.GONE
        resendReceiptLabel = bottomSheetView.findViewById(R.id.resend_receipt)
        setupResendReceiptClickListener(resendReceiptLabel, moreOptionsBottomSheetDialog, fragment, activity)
        viewTicketDetailsLabel = bottomSheetView.findViewById(R.id.view_ticket_details)
        setupViewTicketDetailsListener(viewTicketDetailsLabel, moreOptionsBottomSheetDialog, activity,
            fragmentType)
        moreOptionsBottomSheetDialog.setContentView(bottomSheetView)
    }

    /**
     * The activity's deviceStolenFlag acts as a one-shot guard: it is cleared before the dialog is
     * built, so repeated calls show no second dialog. It is set back to true only when OK is
     * pressed, just before the callback runs. The dialog cannot be cancelled, so OK is the only
     * way out.
     */
    fun showDeviceLostOrStolenErrorDialog(context: Context, onDeviceLostOrStolenButtonClick: () -> Unit) {

        if ((context as UseTicketsActivity).deviceStolenFlag) {
            context.deviceStolenFlag = false
            MaterialDialog.Builder(context)
                .title(R.string.device_lost_stolen_title)
                .content(co.tallato.sdk.R.string.device_lost_stolen_body)
                .cancelable(false)
                .positiveText(R.string.ok)
                .onPositive { dialog, _ ->
                    context.deviceStolenFlag = true
                    (onDeviceLostOrStolenButtonClick)()
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Hides every other state layout but leaves activeTicketsText as it is.
     */
    fun showLoading(emptyStates: EmptyStates) {
        emptyStates.loadingUseTickets?.visibility = View.VISIBLE
        emptyStates.linearLayoutNetworkDown?.visibility = View.INVISIBLE
        emptyStates.linearLayoutNoTickets?.visibility = View.INVISIBLE
        emptyStates.linearLayoutNoVirtualFareMedium?.visibility = View.INVISIBLE
        emptyStates.linearLayoutLogin?.visibility = View.INVISIBLE
    }

    /**
     * The focus event goes to the signed-out text before the announcement, so screen readers move
     * to that text and read the signed-out message.
     */
    fun showLoginView(emptyStates: EmptyStates, activity: UseTicketsActivity) {
        emptyStates.activeTicketsText?.visibility = View.GONE
        emptyStates.linearLayoutLogin?.visibility = View.VISIBLE
        emptyStates.linearLayoutNoTickets?.visibility = View.INVISIBLE
        emptyStates.linearLayoutNoVirtualFareMedium?.visibility = View.INVISIBLE
        emptyStates.linearLayoutNetworkDown?.visibility = View.INVISIBLE
        emptyStates.loadingUseTickets?.visibility = View.INVISIBLE

        emptyStates.linearLayoutNoLoggedInText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        emptyStates.linearLayoutNoLoggedInText?.announceForAccessibility(activity.getString(R.string
            .you_are_signed_out))
    }

    fun showMoveToCloudLabel() {
        moveToCloudLabel.visibility = View.VISIBLE
    }


    /**
     * Unlike the login state, this leaves activeTicketsText visible.
     */
    fun showNetworkConnectionErrorView(emptyStates: EmptyStates, activity: UseTicketsActivity) {
        emptyStates.linearLayoutNetworkDown?.visibility = View.VISIBLE
        emptyStates.linearLayoutNoTickets?.visibility = View.INVISIBLE
        emptyStates.linearLayoutNoVirtualFareMedium?.visibility = View.INVISIBLE
        emptyStates.loadingUseTickets?.visibility = View.INVISIBLE
        emptyStates.linearLayoutLogin?.visibility = View.INVISIBLE

        emptyStates.linearLayoutNoNetworkText?.sendAccessibilityEvent(AccessibilityEvent
            .TYPE_VIEW_FOCUSED)
        emptyStates.linearLayoutNoNetworkText?.announceForAccessibility(activity.getString(R.string
            .network_connectivity_error))

    }

    /**
     * Removes the ticket list layout with GONE and sends only a focus event, with no spoken
     * announcement.
     */
    fun showNoTicketsView(emptyStates: EmptyStates) {
        emptyStates.linearLayoutNoTickets?.visibility = View.VISIBLE
        emptyStates.activeTicketsLayout?.visibility = View.GONE
        emptyStates.linearLayoutNoVirtualFareMedium?.visibility = View.INVISIBLE
        emptyStates.linearLayoutNetworkDown?.visibility = View.INVISIBLE
        emptyStates.loadingUseTickets?.visibility = View.INVISIBLE
        emptyStates.linearLayoutLogin?.visibility = View.INVISIBLE

        emptyStates.linearLayoutNoTicketsText?.sendAccessibilityEvent(AccessibilityEvent
            .TYPE_VIEW_FOCUSED)

    }

    fun showRepurchaseLabel() {
        repurchaseLabel.visibility = View.VISIBLE
    }

    fun showResendReceipt() {
        resendReceiptLabel.visibility = View.VISIBLE
    }

    fun showSendTicketLabel() {
        sendTicketLabel.visibility = View.VISIBLE
    }

    fun showViewTicketDetailsLabel() {
        viewTicketDetailsLabel.visibility = View.VISIBLE
    }


    /**
     * Delegates to the presenter.
     */
    fun downloadGTFS(presenter: UseTickets.Presenter) {
        presenter.downloadGTFS()
    }


}
