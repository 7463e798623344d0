/*
 * Shows the user's subscriptions in a RecyclerView and lets them cancel one, in one of two modes
 * chosen by whether the host intent carries a "fare_media_id" extra. With the extra, a row tap
 * opens a confirmation dialog before removal. Without it, a tap unsubscribes at once. Connectivity
 * changes observed from onCreate either reload the list or show an offline error. onViewCreated
 * installs an adapter over an empty list, loads once and makes swipe-to-refresh reload. Each load
 * or cancel observes LiveData from the view model and switches the EmptyStateLayout between
 * loading, content, empty and error states.
 */
package co.tallato.subscriptions

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.subscriptions.Subscriptions
import co.tallato.use_tickets.UseTicketsAccessibility
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.ConnectivityLiveData
import co.tallato.widgets.util.isOnline

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.StackingBehavior
import com.google.gson.JsonObject

import me.grantland.widget.AutofitHelper

class ListSubscriptionsFragment : BaseMvvmFragment() {

    private lateinit var viewModel: SubscriptionsViewModel
    private lateinit var subscriptionsAdapter: SubscriptionsAdapter
    private lateinit var connectivityLiveData: ConnectivityLiveData

    /**
     * Last list received from a successful load, empty until then; its size decides whether error
     * dialogs finish the activity.
     */
    private var subscriptions: List<Subscriptions> = mutableListOf()
    /**
     * Null or empty selects plain unsubscribe mode; any other value selects auto-renewal removal
     * mode, which changes texts, the row button label, the retry option and the cancel request
     * body.
     */
    private var fareMediaId: String? = null
    /**
     * Kept so onOffline can close a confirmation dialog that is still showing.
     */
    private var materialDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity or its intent is absent this stays null, so the fragment runs in plain
        // unsubscribe mode.
        fareMediaId = activity?.intent?.getStringExtra("fare_media_id")
        viewModel = ViewModelProviders.of(this, SubscriptionsViewModelFactory(SubscriptionsViewModel::class.java, this))
                .get(SubscriptionsViewModel::class.java)

        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityLiveData = ConnectivityLiveData(cm)
        // Bound to the fragment lifecycle, so every emission while started reloads when connected
        // or shows the offline error screen when not, in addition to the load from onViewCreated.
        connectivityLiveData.observe(this, Observer { isConnected ->
            if (isConnected)
                loadSubscriptions()
            else
                showError()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subcriptions, container, false)
        return view
    }

    override fun onInject() {
        CustomerMobileApp.getComponent().inject(this)
    }

    /**
     * Besides the base offline handling, dismisses an open auto-renewal dialog so a removal cannot
     * be confirmed while offline.
     */
    override fun onOffline() {
        super.onOffline()
        if (materialDialog?.isShowing == true) {
            materialDialog?.dismiss()
        }
    }

    private fun loadSubscriptions() {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).run {
            // The plain-mode message is built from popup_getting, a space, the host title and
            // "..."; the cast means the host must be a ListSubscriptionsActivity.
            if (!TextUtils.isEmpty(fareMediaId))
                showLoading(R.drawable.ic_subscription_ticket_filled, getString(R.string.pass_auto_renewals_removing_loading) + "...")
            else {

                showLoading(R.drawable.ic_subscription_ticket_filled, getString(R.string.popup_getting) + " " + (activity as ListSubscriptionsActivity).getTitleText() + "...")
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                true

        // Each call subscribes a new observer to the LiveData returned for this fareMediaId; a
        // null result is ignored and leaves the refresh spinner running.
        viewModel.getSubscriptions(fareMediaId).observe(this, Observer { result ->
            if (result != null) {
                when (result) {
                    is Result.Success -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                false
                        // If data is null only the spinner is stopped and the previous list stays
                        // on screen.
                        result.data?.let { data ->
                            subscriptions = data.subscriptions ?: mutableListOf()
                            if (data.subscriptions.isNullOrEmpty()) {
                                showEmpty()
                            } else {
                                requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
                                // Replaces the adapter made in onViewCreated with one built on the
                                // received list, which unSubscribe later shrinks in place.
                                subscriptionsAdapter = SubscriptionsAdapter(
                                        confHelper,
                                        data.subscriptions,
                                        cancelButtonText
                                ) {
                                    if (!TextUtils.isEmpty(fareMediaId)) {
                                        showAutoRenewalDialog(it)
                                    } else {
                                        unSubscribe(it)
                                    }
                                }
                                requireView().findViewById<RecyclerView>(R.id.subscriptionsRecyclerView).adapter =
                                        subscriptionsAdapter
                            }
                        }
                    }
                    is Result.Failure -> {
                        // Offline failures show the connectivity error screen; online failures
                        // hand the first reported error to handleError.
                        if (!context?.isOnline()!!)
                            showError()
                        else
                            handleError(result.bmError[0])
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                false
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Installs an adapter over the current, initially empty, list so the RecyclerView has one
        // before the first result arrives.
        subscriptionsAdapter = SubscriptionsAdapter(confHelper, subscriptions, cancelButtonText) {
            if (!TextUtils.isEmpty(fareMediaId)) {
                showAutoRenewalDialog(it)
            } else {
                unSubscribe(it)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.subscriptionsRecyclerView).adapter =
                subscriptionsAdapter
        loadSubscriptions()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            loadSubscriptions()
        }
    }

    /**
     * Ignores the caller's flag: the activity is finished only when no subscriptions are loaded,
     * e.g. a failure before any success gives size 0 and closes the screen.
     */
    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        super.showDefaultErrorDialog(title, errorMsg, subscriptions.size == 0)
    }

    /**
     * Row button label: uppercase remove text in auto-renewal mode, the unsubscribe text
     * otherwise.
     */
    private val cancelButtonText: String
        get() = if (!TextUtils.isEmpty(fareMediaId))
            getString(R.string.shopping_cart_remove).toUpperCase()
        else
            getString(R.string.subscription_unsubscribe)

    /**
     * After a 5000 ms delay makes the empty layout focusable and sends a focus event so
     * accessibility services move to it; the view is looked up again inside the callback and
     * nothing happens if the activity or view is gone by then.
     */
    private fun setAccessibilityForEmptyView() {
        view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.run {
            postDelayed(
                    {
                        activity?.run {
                            view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.run {
                                isFocusable = true
                            }
                            view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.run {
                                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            }
                        }
                    }, 5000
            )
        }
    }

    /**
     * Positive button cancels the given subscription through unSubscribe; negative only dismisses.
     */
    private fun showAutoRenewalDialog(subscriptions: Subscriptions) {
        materialDialog =
                MaterialDialog.Builder(activity!!).title(R.string.pass_auto_renewals_cancel_popup_title)
                        .stackingBehavior(StackingBehavior.ALWAYS)
                        .content(R.string.pass_auto_renewals_cancel_popup_content)
                        .positiveText(getString(R.string.pass_auto_renewals_cancel_popup_button))
                        .negativeText(getString(R.string.popup_cancel).toUpperCase())
                        .positiveColor(confHelper.dataThemeAccentColor)
                        .negativeColor(confHelper.dataThemeAccentColor).callback(object :
                                MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                unSubscribe(subscriptions)
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                super.onNegative(dialog)
                                dialog.dismiss()
                            }
                        }).build()

        // Lets the positive button text shrink to fit; any exception is swallowed so the dialog is
        // still shown.
        try {
            AutofitHelper.create(materialDialog?.getActionButton(DialogAction.POSITIVE))
        } catch (e: Exception) {
            e.stackTrace
        }
        materialDialog?.show()
        // Announces the dialog content to accessibility services once it is visible.
        materialDialog?.contentView?.let {
            UseTicketsAccessibility.announceAccessibilityWithoutDoubleTapHint(it)
        }
    }

    private fun showEmpty() {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showEmpty(
                R.drawable.ic_subscription_ticket_filled,
                when {
                    // Empty text depends on mode: subscriptions wording without a fare media id,
                    // auto-renewal wording with one.
                    TextUtils.isEmpty(fareMediaId) -> R.string.subscriptions_popup_no_data
                    else -> R.string.pass_auto_renewals_no_data
                }
        )
        setAccessibilityForEmptyView()
    }

    private fun showError() {
        when {
            // Only auto-renewal mode gets a retry button that reloads; plain mode reloads when
            // connectivity comes back or on swipe.
            !TextUtils.isEmpty(fareMediaId) -> requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showError(
                    R.drawable.error_material,
                    R.string.network_connectivity_error, R.string.network_connectivity_error_message,
                    R.string.autoload_retry,
                    {
                        loadSubscriptions()
                    }
            )
            else -> requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showError(
                    R.drawable.error_material,
                    R.string.network_connectivity_error,
                    R.string.network_connectivity_error_message
            )
        }
    }

    private fun unSubscribe(subscriptions: Subscriptions) {
        // Checks connectivity before any request; offline shows the error screen and sends
        // nothing.
        if (!context?.isOnline()!!) {
            showError()
            return
        }

        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showLoading(
                R.drawable.ic_subscription_ticket_filled,
                when {
                    TextUtils.isEmpty(fareMediaId) -> getString(R.string.subscription_unsubscribing)
                    else -> getString(R.string.pass_auto_renewals_removing_loading)
                } + "..."
        )

        // Request body always sets create_subscription to false and adds faremedia_id only in
        // auto-renewal mode, e.g. {"create_subscription":false,"faremedia_id":"<id>"}.
        val jsonObject = JsonObject()
        jsonObject.addProperty("create_subscription", false)
        if (!TextUtils.isEmpty(fareMediaId)) {
            jsonObject.addProperty("faremedia_id", fareMediaId)
        }
        // On success the cancelled item is removed from the adapter's own list, which must be
        // mutable at runtime, and the adapter is refreshed.
        viewModel.cancelSubscriptions(subscriptions.subscriptionUuid, jsonObject).observe(this, Observer { result ->
            when (result) {
                is Result.Success -> {
                    (subscriptionsAdapter.subscriptionList as MutableList<Subscriptions>).remove(subscriptions)
                    subscriptionsAdapter.notifyDataSetChanged()
                    // Example: one row left, it is removed, size becomes 0 and the empty state is
                    // shown.
                    if (subscriptionsAdapter.subscriptionList.size > 0)
                        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
                    else
                        showEmpty()
                }
                is Result.Failure -> {
                    // The first reported error goes to handleError; the list is not changed.
                    handleError(result.bmError[0])
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
