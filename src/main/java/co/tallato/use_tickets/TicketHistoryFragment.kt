/*
 * Shows the signed-in user's expired passes in a paged list. Each page is loaded through
 * TicketHistoryViewModel, and the fragment reacts to its Loading, Failure and Success results.
 * Pull-to-refresh, the refresh button and coming back online reset the cursor and the collected
 * passes before loading again, while load more reuses the saved cursor so new passes are appended.
 * Before any request it checks connectivity and login, and shows the network-error or login view
 * instead when either fails. Adapter callbacks and public methods drive the per-pass menu sheet,
 * the resend-receipt progress and result dialogs, and an optional Elerts reporting sheet.
 */
package co.tallato.use_tickets

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.elerts.ElertsUIComponent
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Pass
import co.tallato.tgt.R
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_ticket_history.*

class TicketHistoryFragment : BaseMvvmFragment(), UseTicketsAdapterNew.ClickListener {

    // Created in onCreate through a custom factory, so it exists before onViewCreated registers
    // listeners that load through it.
    private lateinit var viewModel: TicketHistoryViewModel

    // Filled by onInject from the app component; every history load outcome and resend outcome is
    // reported through it.
    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    // Built in onViewCreated; the load observer uses it, so loads must not run before the view
    // exists.
    private lateinit var useTicketsAdapter: UseTicketsAdapterNew

    // All passes collected across pages; each successful page is appended and the whole list is
    // handed to the adapter again, and clearData replaces it with a new empty list.
    private var passes: MutableList<Pass> = mutableListOf()

    // Cursor for the next page, taken from the pagination next value of the last successful page;
    // null means the request starts at the first page.
    private var nextPageCursor: String? = null

    // Nullable because it is only built when the fragment has an activity.
    private var bottomSheetDialog: BottomSheetDialog? = null

    // Progress dialog of a running resend, kept so the later Failure or Success result can dismiss
    // it.
    private var resendReceiptDialog: MaterialDialog? = null

    // Only initialised in setUpBottomSheet when confHelper.isElertSdkEnabled is true, so it must
    // not be read before that or when the flag is off.
    lateinit var elertsBottomSheetDialog: BottomSheetDialog

    // Latest error from a failed history load, read by handleError.
    private var lastError: BMError? = null

    private val useTicketsUIComponent = UseTicketsUIComponent()

    private val elertsUIComponent = ElertsUIComponent()

    // When false, a failed load is still stored in lastError but is neither shown nor reported to
    // analytics; only putErrorDialogOnHold changes it.
    private var errorDialogEnabled = true

    // Sheets and adapter are set up before the listeners because those listeners start loads whose
    // observer uses the adapter. No load is started directly here.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpBottomSheet()
        useTicketsAdapter = UseTicketsAdapterNew(activity)
        // Makes the adapter render every pass as expired.
        useTicketsAdapter.setPassType(PassType.EXPIRED)
        useTicketsAdapter.setClickListener(this)
        historyTicketsRecyclerView.adapter = useTicketsAdapter
        setSwipeRefreshLayoutColorSchemes()
        initImageTintColors()

        // Hiding the list until new data arrives keeps old rows out of view while the cleared list
        // reloads.
        swipeRefreshLayout.setOnRefreshListener {
            historyTicketsRecyclerView.visibility = View.GONE
            clearDataAndLoadTickets()
        }
        // Requests the next page with the stored cursor without clearing, so results are appended.
        loadMoreButton.setOnClickListener {
            loadHistoryTickets()
        }

        btn_refresh_tickets.setOnClickListener {
            ll_no_tickets.visibility = View.GONE
            clearDataAndLoadTickets()
        }
        UseTicketsAccessibility.announceForAccessibility(ll_no_tickets_text, getString(R.string.use_tickets_history_you_have_no_expired_tickets))
        UseTicketsAccessibility.announceForAccessibilityEmptyStates(activity!!, ll_no_network_texts, loginLinearLayout)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory accepts only TicketHistoryViewModel and returns the instance from the app
        // component; any other class throws IllegalArgumentException.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == TicketHistoryViewModel::class.java) {
                    return CustomerMobileApp.appComponent.getTicketHistoryViewModel() as T
                }
                throw IllegalArgumentException("Unexpected argument: $modelClass")
            }
        }).get(TicketHistoryViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ticket_history, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    // Resets paging so the next load starts at the first page and replaces, rather than extends,
    // the shown passes.
    private fun clearData() {
        passes = mutableListOf()
        nextPageCursor = null
    }

    private fun clearDataAndLoadTickets() {
        clearData()
        loadHistoryTickets()
    }



    private fun initImageTintColors() {

        iv_loading_tickets.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        iv_network_error.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        use_tickets_image_view.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        pvl.setProgressColor(confHelper.backgroundThemeAccentColor, confHelper.backgroundThemeBackgroundColor)

    }

    // Checks run in order: offline shows the network-error view, online but signed out shows the
    // login view, otherwise a page is requested with the current cursor.
    private fun loadHistoryTickets() {
        if (isOnline()) {
            if (TallatoSDK.isLoggedIn()) {
                // Observes whatever LiveData the view model returns, with this fragment as
                // lifecycle owner; a null return means nothing is observed.
                viewModel.getTicketHistory(2, "EXPIRED", nextPageCursor)?.observe(this, Observer<Result<Data>> { result ->
                    useTicketsAdapter.showLoadMoreButton(false)
                    if (result != null) {
                        when (result) {
                            is Result.Loading -> showLoading()
                            is Result.Failure -> {
                                hideLoading()
                                // Only the first error of the list is kept and shown.
                                val bmError = result.bmError[0]
                                lastError = bmError
                                if (errorDialogEnabled) {
                                    //Handles error display logic
                                    handleError()
                                }
                            }
                            is Result.Success -> {
                                hideLoading()
                                val data = result.data
                                if (data != null) {
                                    // The empty state needs both totalCount 0 and an empty passes
                                    // list; totalCount 0 with 3 passes falls through and lists
                                    // them. With totalCount 0 and a null passes list the non-null
                                    // assertion throws.
                                    if (data.totalCount == 0 && data.passes?.isEmpty()!!) {
                                        // no passes
                                        analyticsPlatformAdapter.cloudPassesLoaded("history", 0, 0, "success", getString(R.string.use_tickets_history_you_have_no_expired_tickets))
                                        showNoTicketsView()
                                        return@Observer
                                    }
                                    // A missing or empty next value leaves the previous cursor as
                                    // it was and the button hidden. A next value of "abc" is
                                    // stored, so load more requests that page.
                                    if (data.pagination != null && data.pagination?.next?.isEmpty() == false) {
                                        nextPageCursor = data.pagination?.next
                                        useTicketsAdapter.showLoadMoreButton(true)
                                    }
                                    analyticsPlatformAdapter.cloudPassesLoaded("history", data?.passes?.size
                                            ?: 0, 0, "success", "")
                                    historyTicketsRecyclerView.visibility = View.VISIBLE


                                    // Appends this page to the collected list, so after pages of 5
                                    // and 3 passes the adapter holds 8.
                                    data.passes?.let { passes?.addAll(it) }
                                    useTicketsAdapter.setPasses(passes)
                                    useTicketsAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                })
            } else {
                showLoginView()
            }
        } else {
            showNetworkConnectionErrorView()
        }
    }

    // Turns interaction and pull-to-refresh back on after showLoading disabled them.
    fun hideLoading() {
        historyTicketsRecyclerView.isClickable = true
        loginParentLinearLayout.visibility = View.INVISIBLE
        ll_loading_use_tickets.visibility = View.INVISIBLE
        swipeRefreshLayout.isEnabled = true
    }

    private fun setSwipeRefreshLayoutColorSchemes() {
        useTicketsUIComponent.setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout, confHelper)
    }

    // The standard sheet needs an activity; the Elerts sheet is only built when its config flag is
    // on.
    private fun setUpBottomSheet() {
        bottomSheetDialog = activity?.let { BottomSheetDialog(it) }
        bottomSheetDialog?.let {
            useTicketsUIComponent.setupBottomSheet(it, activity!!, this, "history", confHelper.isEnableTransferPassInUseTicket)
        }
        if (confHelper.isElertSdkEnabled) {
            elertsBottomSheetDialog = BottomSheetDialog(activity!!)
            elertsUIComponent.setupElertsBottomSheet(elertsBottomSheetDialog, activity!!, this)
        }
    }

    override fun onLoadMoreClick() {
        loadHistoryTickets()
    }

    // Unavailable passes open no menu. Resend receipt appears only when the pass has a non-empty
    // order UUID, and repurchase follows the pass's own flag.
    override fun onMoreDotsClick(pass: Pass?) {
        if (pass?.isUnavailable == true) {
            return
        }
        useTicketsUIComponent.showViewTicketDetailsLabel()
        useTicketsUIComponent.hideMoveToCloudLabel()
        useTicketsUIComponent.assignPassToRepurchase(pass!!)
        if (pass?.orderItem?.orderUuid != null && pass.orderItem?.orderUuid?.isNotEmpty() == true) {
            useTicketsUIComponent.showResendReceipt()
        } else {
            useTicketsUIComponent.hideResendReceipt()
        }
        if (pass.isProductRepurchaseEnabled) {
            useTicketsUIComponent.showRepurchaseLabel()
        } else {
            useTicketsUIComponent.hideRepurchaseLabel()
        }
        //Shows bottom sheet
        bottomSheetDialog?.show()
    }

    override fun onClick(pass: Pass, selectedOverlay: LinearLayout, noOfPasses: Int) {

    }

    // Drops the loaded passes so that coming back online starts a fresh first-page load.
    override fun onOffline() {
        ll_loading_use_tickets.visibility = View.GONE
        historyTicketsRecyclerView.visibility = View.GONE
        clearData()
        showNetworkConnectionErrorView()
        super.onOffline()
    }

    // Reloads only when nothing is loaded; a list already shown stays as it is.
    override fun onOnline() {
        ll_network_connectivity_error_view.visibility = View.GONE
        if (passes.isNullOrEmpty()) {
            historyTicketsRecyclerView.visibility = View.GONE
            clearDataAndLoadTickets()
        }
        super.onOnline()
    }

    // Pull-to-refresh is disabled and its spinner stopped for the load, since the separate loading
    // layout shows progress instead.
    fun showLoading() {
        historyTicketsRecyclerView.isClickable = false
        ll_no_tickets.visibility = View.GONE
        ll_loading_use_tickets.visibility = View.VISIBLE
        loginParentLinearLayout.visibility = View.GONE
        ll_no_tickets_text.visibility = View.GONE
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.isRefreshing = false
        UseTicketsAccessibility.announceForAccessibility(ll_loading_use_tickets, getString(R.string.loading))
    }

    // Offers the refresh button but not the buy button, and moves accessibility focus to the
    // message.
    private fun showNoTicketsView() {
        ll_no_tickets.visibility = View.VISIBLE
        ll_no_tickets_text.visibility = View.VISIBLE
        tv_no_tickets_2.visibility = View.GONE
        tv_no_tickets_1.visibility = View.VISIBLE
        tv_no_tickets_1.text = getString(R.string.use_tickets_history_you_have_no_expired_tickets)
        ll_network_connectivity_error_view.visibility = View.INVISIBLE
        ll_loading_use_tickets.visibility = View.INVISIBLE
        loginParentLinearLayout.visibility = View.INVISIBLE
        btn_refresh_tickets.visibility = View.VISIBLE
        btn_buy_tickets_no_tickets.visibility = View.GONE
        ll_no_tickets_text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    // Hides the other state views and both focuses and announces the connectivity message for
    // accessibility.
    fun showNetworkConnectionErrorView() {
        ll_network_connectivity_error_view.visibility = View.VISIBLE
        ll_no_tickets.visibility = View.INVISIBLE
        ll_loading_use_tickets.visibility = View.INVISIBLE
        loginParentLinearLayout.visibility = View.INVISIBLE
        ll_no_network_texts.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        ll_no_network_texts.announceForAccessibility(getString(R.string.network_connectivity_error))
    }

    // Pull-to-refresh is disabled so a signed-out user cannot start a load from the list.
    private fun showLoginView() {
        swipeRefreshLayout.isEnabled = false
        loginParentLinearLayout.visibility = View.VISIBLE
        ll_network_connectivity_error_view.visibility = View.INVISIBLE
        loginLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        loginLinearLayout.announceForAccessibility(getString(R.string.you_are_signed_out))
    }



    // Shows the stored error through the BMError overload when there is one, then reports a
    // failure to analytics with its message or an empty string.
    private fun handleError() {
        if (lastError != null) {
            handleError(lastError!!)
        }
        analyticsPlatformAdapter.cloudPassesLoaded("history", 0, 0, "failure", lastError?.message ?: "")
    }

    /**
     * Stops this fragment from handling failures of loading the ticket history itself
     */
    fun putErrorDialogOnHold() {
        // Nothing in this class sets it back, so it lasts for the life of this fragment instance.
        errorDialogEnabled = false
    }

    // Does nothing when detached. Loading shows a non-cancelable progress dialog; Failure
    // dismisses it, shows the first error and reports failure; Success dismisses it and acts on
    // the data's success flag.
    fun resendReceipt(orderUUID: String) {
        if (activity == null) {
            return
        }
        viewModel.resendReceipt(orderUUID)?.observe(this, Observer<Result<Data>> { result ->
            if (result != null) {
                when (result) {
                    is Result.Loading -> showResendReceiptDialog()

                    is Result.Failure -> {
                        hideResendReceiptDialog()
                        val error = result.bmError.first()
                        handleError(error)
                        analyticsPlatformAdapter.featureResendReceipt("history", orderUUID, "failure", error.message ?: "")
                    }
                    is Result.Success -> {
                        hideResendReceiptDialog()
                        // A false flag only closes the progress dialog, with no message and no
                        // analytics event.
                        if (result.data?.success!!) {
                            showResendReceiptResultDialog()
                            analyticsPlatformAdapter.featureResendReceipt("history", orderUUID, "success", "")
                        }
                    }
                }
            }
        })
    }

    // The guard covers only a detached fragment; elertsBottomSheetDialog must already have been
    // built by setUpBottomSheet.
    fun showElertsBottomSheet() {
        if (activity != null) {
            elertsBottomSheetDialog.show()
        }
    }

    /**
     * Display dialog to notify the user whether reporting was successful
     * Otherwise displays the given error message
     */
    fun showElertsDialog(isSuccess: Boolean, errorMessage: String?, errorCode: Int) {
        // Success wins over the other arguments; otherwise errorCode 0 picks the connection
        // message and any other code uses errorMessage, which must then be non-null.
        val message: String = when {
            isSuccess -> {
                getString(R.string.elert_report_success)
            }
            errorCode == 0 -> {
                getString(R.string.report_connection_error_message)
            }
            else -> {
                errorMessage!!
            }
        }

        MaterialDialog.Builder(activity!!)
                .title(if (isSuccess) R.string.report_success_pop_up_title else R.string.report_failure_pop_up_title)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.dataThemeAccentColor)
                .onPositive(MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    // After dismissal an offline device also gets the host's cloud pass error
                    // dialog; the cast needs the fragment to be hosted by UseTicketsActivity.
                    if (!isOnline()) {
                        (activity as UseTicketsActivity).showCloudPassErrorDialog()
                    }
                })
                .show()
    }

    // Indeterminate and not cancelable, so it stays until hideResendReceiptDialog runs.
    private fun showResendReceiptDialog() {
        resendReceiptDialog = MaterialDialog.Builder(activity!!)
                .content(R.string.use_tickets_resending_receipt_text)
                .progress(true, 0)
                .cancelable(false)
                .show()
    }

    // The dialog is dismissed. The next Loading builds a new one.
    private fun hideResendReceiptDialog() {
        // Clearing the field makes a second call do nothing.
        if (resendReceiptDialog != null) {
            resendReceiptDialog?.dismiss()
            resendReceiptDialog = null
        }
    }

    // Shown only after a successful resend; its single button just closes it.
    private fun showResendReceiptResultDialog() {
        MaterialDialog.Builder(activity!!)
                .title(R.string.popup_success)
                .content(getString(R.string.sign_in_change_password_success))
                .positiveText(R.string.ok)
                .positiveColor(confHelper.dataThemeAccentColor)
                .onPositive({ dialog, which ->
                    dialog.dismiss()
                })
                .show()
    }

    companion object

}
