/*
 * Shows the user's purchase history as a paged list, fetching four orders at a time, newest first,
 * through OrderHistoryViewModel. loadReceipts asks for the page after currentPage and observes the
 * result: Loading shows a blocking progress dialog, Success appends the page to orders and
 * resubmits it to the adapter, and Failure hands the first error to the base error handling. The
 * adapter's load-more button is shown only while more pages remain. Tapping an order opens
 * ReceiptActivity with that order attached.
 */
package co.tallato.purchase_history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.receipt.ReceiptActivity
import co.tallato.sdk.model.common.Order
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.util.connectionErrorDialog
import co.tallato.widgets.util.isOnline

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

class OrderHistoryFragment : BaseMvvmFragment() {

    private lateinit var loadingDialog: MaterialDialog
    private lateinit var viewModel: OrderHistoryViewModel
    /**
     * Last page number taken from the server's pagination; 0 means nothing loaded yet, so the
     * first request asks for page 1.
     */
    private var currentPage: Int = 0
    private lateinit var orderHistoryAdapter: OrderHistoryAdapter
    /**
     * Accumulates every page received; the same instance is resubmitted to the adapter after each
     * append.
     */
    private val orders: MutableList<Order> = mutableListOf()

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private fun initLoadingDialog() {
        loadingDialog = MaterialDialog.Builder(this.context!!)
                .content(getString(co.tallato.tgt.R.string.popup_getting) + " " + (activity as OrderHistoryActivity).getTitleText() + "...")
                .progress(true, 0)
                .cancelable(false)
                .build()
    }

    private fun loadReceipts() {
        // When offline, no request is made and currentPage is left unchanged.
        if (!context?.isOnline()!!) {
            context?.connectionErrorDialog()
            return
        }
        // Each call observes a new LiveData from the use case.
        viewModel.getOrders(ORDERS_PER_PAGE, currentPage + 1, DEFAULT_SORT_FIELD, DESCENDING_SORT_ORDER)
                ?.observe(this, Observer {
                    it?.let {
                        when (it) {
                            is Result.Loading -> loadingDialog.show()

                            is Result.Success -> {
                                loadingDialog.dismiss()
                                val data = it.data!!
                                var resultMessage: String = ""
                                when {
                                    // The account has no orders at all, so a dialog says so
                                    // instead of showing the list.
                                    data.totalCount == 0 && data.orders.isEmpty() -> {
                                        showNoReceiptsAvailableDialog()
                                        resultMessage = getString(co.tallato.tgt.R.string.purchase_history_no_purchases_have_been_made_yet)
                                    }
                                    // The server reports orders but this page is empty, so earlier
                                    // pages were the last; the load-more button is hidden.
                                    data.totalCount > 0 && data.orders.isEmpty() -> {
                                        val recView = requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView)
                                        Snackbar.make(recView, co.tallato.tgt.R.string.purchase_history_popup_no_more_transactions, Snackbar.LENGTH_LONG).show()
                                        recView.visibility = View.VISIBLE
                                        with(orderHistoryAdapter) {
                                            buttonVisible = false
                                            notifyDataSetChanged()
                                        }
                                        resultMessage = getString(co.tallato.tgt.R.string.purchase_history_popup_no_more_transactions)
                                    }
                                    // Last page: it is short, or it completes the total. For
                                    // example, with totalCount 8 and currentPage 1, page 2
                                    // returning 4 orders gives 1 * 4 + 4 = 8. currentPage is not
                                    // advanced here.
                                    data.totalCount > 0 && (data.orders.size < ORDERS_PER_PAGE || data.totalCount == (currentPage * ORDERS_PER_PAGE) + data.orders.size) -> {
                                        val recView = requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView)
                                        recView.visibility = View.VISIBLE
                                        orders.addAll(data.orders)
                                        with(orderHistoryAdapter) {
                                            buttonVisible = false
                                            submitList(orders)
                                            notifyDataSetChanged()
                                        }
                                    }
                                    else -> {
                                        val recView = requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView)
                                        recView.visibility = View.VISIBLE
                                        // Only a full page with more remaining moves currentPage
                                        // forward, so the next tap asks for the page after this
                                        // one.
                                        currentPage = data.pagination!!.page
                                        orders.addAll(data.orders)
                                        with(orderHistoryAdapter) {
                                            buttonVisible = true
                                            submitList(orders)
                                            notifyDataSetChanged()
                                        }
                                    }
                                }
                                // Reports the page number held after this result; resultMessage
                                // stays empty for pages that loaded orders.
                                analyticsPlatformAdapter.purchaseHistoryScreenDisplayed(currentPage, "success", resultMessage)
                            }

                            is Result.Failure -> {
                                loadingDialog.dismiss()
                                // Only the first error in the list is shown and reported.
                                val bmError = it.bmError[0]
                                handleError(bmError)
                                analyticsPlatformAdapter.purchaseHistoryScreenDisplayed(currentPage, "failure", bmError.message.orEmpty())
                            }
                        }
                    }
                })
    }


    private fun showNoReceiptsAvailableDialog() {
        AlertDialog.Builder(this.context!!)
                .setTitle(co.tallato.tgt.R.string.purchase_history_popup_no_receipt)
                .setMessage(co.tallato.tgt.R.string.purchase_history_no_purchases_have_been_made_yet)
                .setPositiveButton(co.tallato.tgt.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLoadingDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory supplies the view model built by the app component and rejects any other
        // class.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                when {
                    modelClass == OrderHistoryViewModel::class.java -> return CustomerMobileApp.appComponent.orderHistoryViewModel as T
                    else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }

        }).get(OrderHistoryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(co.tallato.tgt.R.layout.fragment_order_history, container, false)!!
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first callback opens the receipt for the tapped order; the second requests the next
        // page.
        orderHistoryAdapter = OrderHistoryAdapter(confHelper, {
            val intent = Intent(activity, ReceiptActivity::class.java)
            intent.putExtra(RECEIPT_EXTRA_NAME, it)
            startActivity(intent)
        }, { loadReceipts() })

        requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView).adapter = orderHistoryAdapter
        loadReceipts()
    }

    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        // The caller's flag is ignored: finishActivity is true only while no orders have been
        // loaded.
        super.showDefaultErrorDialog(title, errorMsg, orders.size == 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Also used in the last-page check, so it must match the page size sent to the server.
         */
        const val ORDERS_PER_PAGE = 4
        const val RECEIPT_EXTRA_NAME = "Receipt"
        const val DESCENDING_SORT_ORDER = "DESC"
        const val DEFAULT_SORT_FIELD = "time_purchased"
    }
}
