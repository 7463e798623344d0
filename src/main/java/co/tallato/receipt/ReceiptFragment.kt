/*
 * Shows one order's receipt: the fragment takes an Order from its arguments, fills in the order
 * number, and splits the order into purchase and refund sections that OrderReceiptAdapter lists.
 * For INCOMM orders still pending payment it shows a complete-transaction button. A click asks
 * ReceiptViewModel for barcode details, and its LiveData then drives the progress bar, error
 * handling and the launch of SelectRetailerActivity. newInstance must be used, so the order is in
 * the arguments before onViewCreated reads it.
 */
package co.tallato.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.incomm.SelectRetailerActivity
import co.tallato.sdk.model.common.Order
import co.tallato.sdk.model.common.OrderItem
import co.tallato.tgt.R
import co.tallato.widgets.util.ConsolidatedTicketMapper
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.invisible
import co.tallato.widgets.util.show
import java.util.Locale
import javax.inject.Inject

class ReceiptFragment : BaseMvvmFragment() {

    /**
     * Filled by onInject through the app component; onViewCreated reports the screen display
     * through it.
     */
    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    companion object {
        private const val ORDER = "Receipt"
        /**
         * Stores the order under the same "Receipt" key that onViewCreated reads back from the
         * arguments.
         */
        fun newInstance(order: Order): ReceiptFragment {
            val fragment = ReceiptFragment()
            val b = Bundle()
            b.putParcelable(ORDER, order)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Kept after onViewCreated so the click listener and the barcode observer can read the order's
     * uuid, total and items.
     */
    private var order: Order? = null
    private lateinit var viewModel: ReceiptViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so the order field survives
        // with it.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_receipt, container, false)
        return view

    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory builds only ReceiptViewModel, taken from the app component; asking for any
        // other class throws IllegalArgumentException.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.NewInstanceFactory() {

            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return when (modelClass) {
                    ReceiptViewModel::class.java ->
                        CustomerMobileApp.appComponent.getReceiptViewModel() as T
                    else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }

        }).get(ReceiptViewModel::class.java)

        val order = arguments?.getParcelable<Order>(ORDER)

        if (order != null) {
            this.order = order
            // Spell out the reference number character by character for screen readers
            val orderNumberText = order.referenceNumber?.replace(".(?!$)".toRegex(), "$0 ")?.replace("-", "dash")?.replace("0", "zero")
            requireView().findViewById<TextView>(R.id.orderNumberTextView).contentDescription = String.format(getString(R.string.purchase_history_order_number_is), orderNumberText)
            // getString puts the reference number into the format string.
            requireView().findViewById<TextView>(R.id.orderNumberTextView).text = String
                    .format(getString(R.string.receipt_order_number_format, order.referenceNumber))
            val orderReceiptRecycler = requireView().findViewById<RecyclerView>(R.id.orderReceiptRecycler)
            orderReceiptRecycler.layoutManager = LinearLayoutManager(context)
            // The adapter gets the one or two section entries from mapToOrderData, plus the
            // payment type.
            orderReceiptRecycler.adapter = OrderReceiptAdapter(mapToOrderData(order), confHelper, order.paymentType)

            val paymentType = this@ReceiptFragment.order?.paymentType
            // The button shows only when the payment type equals "INCOMM" and the status is
            // "PAYMENTS_PENDING"; every other case hides it with GONE.
            if (paymentType == "incomm".toUpperCase(Locale.ROOT)) {
                if (this@ReceiptFragment.order?.paymentStatus == "PAYMENTS_PENDING") {
                    requireView().findViewById<Button>(R.id.receiptCompleteTransactionButton).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<Button>(R.id.receiptCompleteTransactionButton).visibility = View.GONE
                }
            } else {
                requireView().findViewById<Button>(R.id.receiptCompleteTransactionButton).visibility = View.GONE
            }
        }

        // The request runs only when the order and its uuid are present, but the loading
        // announcement is made on every click.
        requireView().findViewById<Button>(R.id.receiptCompleteTransactionButton).setOnClickListener {
            this@ReceiptFragment.order?.uuid?.let {
                viewModel.getBarcodeDetails(it)
            }
            requireView().findViewById<ProgressBar>(R.id.barcodeDetailProgressBar).announceForAccessibility(getString(R.string.loading))
        }

        analyticsPlatformAdapter.receiptScreenDisplayed()
        observeLiveData()
    }

    /**
     * Builds the receipt sections: entry type 1 holds purchased items and non-negative payments,
     * and entry type 2 holds items named exactly "Refund" and negative payments. Example: items
     * [Ticket, Refund] and payments [10.0, -10.0] give two entries with one item and one payment
     * each. With no Refund items only the first entry is returned, so negative payments are not
     * listed.
     */
    private fun mapToOrderData(order: Order): MutableList<OrderData> {
        val firstOrderData = OrderData(type = 1, paymentStatus = order.paymentStatus)
        val secondOrderData = OrderData(type = 2, paymentStatus = order.paymentStatus)
        val ticketMapper = ConsolidatedTicketMapper(confHelper)
        // Inside this block a bare orderItemList or payments belongs to the first entry; the
        // second entry is always named explicitly.
        firstOrderData.apply {

            discount = order.totalOrderDiscount
            subTotal = order.originalTotal
            total = order.total

            val validOrderItemList = arrayListOf<OrderItem>()
            val orderItemRefunded = arrayListOf<OrderItem>()

            order.orderItems?.forEach {
                if (it.name == "Refund") orderItemRefunded.add(it)
                else validOrderItemList.add(it)
            }

            // ConsolidatedTicketMapper groups the items; the true flag is passed only for the
            // refund group.
            orderItemList.addAll(ticketMapper.getConsolidatedTickets(validOrderItemList))
            secondOrderData.orderItemList.addAll(ticketMapper.getConsolidatedTickets(orderItemRefunded, true))

            order.payments?.forEach {
                if (it.amount < 0) {
                    secondOrderData.payments.add(it)
                } else {
                    payments.add(it)
                }
            }

            // The purchase date comes from the first item and the refund date from the last; a
            // null item list or null time gives the text "null".
            dateTime = order.orderItems?.first()?.timePurchased.toString()
            secondOrderData.dateTime = order.orderItems?.last()?.timePurchased.toString()

        }

        val data = mutableListOf<OrderData>()
        data.add(firstOrderData)

        if (secondOrderData.orderItemList.isNotEmpty()) {
            secondOrderData.apply {
                // The refund section's total is the order's refund amount.
                total = order.refund
            }
            data.add(secondOrderData)
        }

        return data
    }


    private fun observeLiveData() {

        // Each posted barcode detail opens SelectRetailerActivity with the detail, the order total
        // and the order uuid as extras.
        viewModel.barcodeDetailsLiveData.observe(viewLifecycleOwner, {
            val intent = Intent(activity, SelectRetailerActivity::class.java).apply {
                putExtra("INCOMM_BARCODE_DETAIL", it)
                putExtra("ORDER_INCOMM_AMOUNT", this@ReceiptFragment.order?.total)
                putExtra("INTENT_INCOMM_ORDER_UUID", this@ReceiptFragment.order?.uuid)
                val orderItem = this@ReceiptFragment.order?.orderItems
                // The wallet-load flag depends only on the first item's product type name.
                if (orderItem?.isNotEmpty() == true) {
                    val productType = orderItem[0].product?.typeName
                    if (productType == "LOAD_STORED_VALUE") {
                        putExtra("INCOMM_HISTORY_WALLET_LOAD", true)
                    }
                }
            }
            startActivity(intent)
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, { error ->
            handleError(error)
        })

        viewModel.displayLiveData.observe(viewLifecycleOwner, { display ->

            when (display) {
                is Display.ProgressBar -> {
                    // VISIBLE swaps the button for the progress bar, using invisible so the button
                    // keeps its space, and GONE swaps them back; other visibility values and other
                    // Display types change nothing.
                    if (display.visibility == View.VISIBLE) {
                        requireView().findViewById<ProgressBar>(R.id.barcodeDetailProgressBar).show()
                        requireView().findViewById<Button>(R.id.receiptCompleteTransactionButton).invisible()
                    } else if (display.visibility == View.GONE) {
                        requireView().findViewById<Button>(R.id.receiptCompleteTransactionButton).show()
                        requireView().findViewById<ProgressBar>(R.id.barcodeDetailProgressBar).hide()
                    }
                }
                else -> {
                }
            }

        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
