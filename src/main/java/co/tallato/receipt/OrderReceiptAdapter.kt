/*
 * Shows a list of OrderData as receipt cards in a RecyclerView, each row filled in by its view
 * holder's bind. Binding reads the order's date, payments, items, status and amounts, formats
 * money through ConfHelper and writes them into the inflated row. Payment lines come from
 * PaymentDetailsItemView and item lines from TotalDetailsItemView, both added to layouts inside
 * the row. One StringBuilder is passed through all of them, so the payment views add their own
 * text, and the finished string becomes the row's content description.
 */
package co.tallato.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Utils
import co.tallato.shopping_cart.TotalDetails
import co.tallato.shopping_cart.TotalDetailsItemView
import co.tallato.tgt.R
import kotlinx.android.synthetic.main.order_receipt_item_row.view.*
import java.util.Locale

/**
 * The paymentType given here applies to every row; it is compared with the literals VOUCHER_CODE
 * and INCOMM to add placeholder payment lines and to pick the unpaid status.
 */
class OrderReceiptAdapter(private val orderReceiptList: List<OrderData>, private val confHelper: ConfHelper, private val paymentType: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class OrderReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Order matters here: the date text must be set before it is copied into the announcement,
         * and each section heading is appended before the views that add that section's details.
         */
        fun bind(orderData: OrderData, confHelper: ConfHelper, paymentType: String?) {
            val calendar = ApiUtility.getCalendarFromS(orderData.dateTime)
            val date = calendar?.time
            // If the calendar or its time is null this block is skipped, leaving the date text
            // unchanged, and that text is still appended below.
            date?.let {
                itemView.dateTimeTextView.text = confHelper.dateDisplayFormat.format(it)+
                        " "+confHelper.timeDisplayFormat.format(it) +" "+Utils.getLocalTimeZone()
            }

            // Text read out by accessibility services for the whole receipt row
            val announcementBuilder =StringBuilder()
            // Type 1 is announced as an order; every other value is announced as a refund.
            announcementBuilder.append("${if (orderData.type == 1) itemView.context.getString(R.string.receipt_ordered_on_voonly) else itemView.context.getString( R.string.receipt_refund_on_voonly)}\n")
            announcementBuilder.append(itemView.dateTimeTextView.text.toString())


            announcementBuilder.append("\n\n ${itemView.context.getString(R.string.receipt_payment_details_voonly)} \n")
            // Each PaymentDetailsItemView appends its amount and method text to
            // announcementBuilder while it is constructed, so this loop must run after the payment
            // heading.
            orderData.payments.forEach { payment ->
                itemView.paymentListLayout.addView(PaymentDetailsItemView(itemView.context, payment, confHelper,announcementBuilder,orderData.type, paymentType))
            }
            // A voucher-code sale with no payments still gets one placeholder line, built from a
            // null payment.
            if(orderData.payments.isEmpty() && orderData.type==1 && paymentType == "VOUCHER_CODE"){
                itemView.paymentListLayout.addView(PaymentDetailsItemView(itemView.context, null, confHelper,announcementBuilder,orderData.type, paymentType))
            }
            // The INCOMM placeholder does not check type, so refunds with no payments get one too;
            // "incomm" uppercased is INCOMM, and PaymentDetailsItemView labels that line with the
            // cash string.
            if(orderData.payments.isEmpty() && paymentType == "incomm".toUpperCase(Locale.ROOT)){
                itemView.paymentListLayout.addView(PaymentDetailsItemView(itemView.context, null, confHelper,announcementBuilder,orderData.type, paymentType))
            }

            announcementBuilder.append("\n\n ${itemView.context.getString(R.string.receipt_items_voonly)} \n")
            // Each item is shown with its ConfHelper-formatted price and quantity such as 2x, and
            // is read out as name, route, quantity and amount.
            orderData.orderItemList.forEach {
                val details = TotalDetails.Builder().setTitle(it.name).setPrice(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it.price))
                        .setQuantity(it.quantity.toString() + "x").setOriginDestination(it.originDest).setTextColor(confHelper.collectionThemePrimaryTextColor).build()
                itemView.orderItemListLayout.addView(TotalDetailsItemView(itemView.context, details))
                announcementBuilder.append("\n ${it.name}")
                // A route such as A/B is read as A to B; a null originDest adds an empty line.
                announcementBuilder.append("\n ${it.originDest?.replace("/"," to ")?:""}")
                announcementBuilder.append("\n ${itemView.context.getString(R.string.quantity_voonly)}")
                announcementBuilder.append("${it.quantity}")
                announcementBuilder.append("\n ${if (orderData.type == 1) itemView.context.getString(R.string.receipt_amount_voonly) else itemView.context.getString(R.string.receipt_refunded_amount_voonly)}")
                announcementBuilder.append("\n${confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it.price)}")
            }


            // This branch is tested first, so an INCOMM order whose status is PAYMENTS_PENDING
            // shows as unpaid even when type is 1; equals on a null status is false.
            if (paymentType == "incomm".toUpperCase(Locale.ROOT) && orderData.paymentStatus.equals("PAYMENTS_PENDING")) {
                itemView.receiptTypeTextView.text = itemView.context.getText(R.string.purchase_history_unpaid_status)
                itemView.receiptTypeTextView.background = itemView.context.getDrawable(R.drawable.receipt_type_unpaid)
                itemView.subtotalTextview.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(orderData.subTotal)
                announcementBuilder.append("\n ${itemView.context.getString(R.string.receipt_order_status_is_voonly)}")
                announcementBuilder.append(itemView.receiptTypeTextView.text.toString())
                announcementBuilder.append("\n ${itemView.context.getString(R.string.receipt_subtotal_amount_is_voonly)}")
                announcementBuilder.append("\n ${itemView.subtotalTextview.text}")
            } else if (orderData.type == 1) {
                itemView.receiptTypeTextView.text = itemView.context.getText(R.string.receipt_type_sale)
                itemView.receiptTypeTextView.background = itemView.context.getDrawable(R.drawable.receipt_type_sale)
                itemView.subtotalTextview.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(orderData.subTotal)
                announcementBuilder.append("\n ${itemView.context.getString(R.string.receipt_subtotal_amount_is_voonly)}")
                announcementBuilder.append("\n ${itemView.subtotalTextview.text}")
            } else {
                itemView.receiptTypeTextView.text = itemView.context.getText(R.string.receipt_type_refund)
                itemView.receiptTypeTextView.background = itemView.context.getDrawable(R.drawable.receipt_type_refund_bg)
                itemView.subtotalTextview.visibility = View.GONE
                itemView.subtotalLabel.visibility = View.GONE
                itemView.separatorTotal.visibility = View.GONE
            }

            // A discount of zero or below hides both the value and its label.
            if (orderData.discount > 0) {
                // The discount is negated before formatting, so a discount of 150 is passed as
                // -150 and shown as a deduction.
                itemView.discount.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(-(orderData.discount))
                announcementBuilder.append("\n ${itemView.context.getString(R.string.receipt_discount_voonly)}")
                announcementBuilder.append("\n ${itemView.discount.text}\n")
            } else {
                itemView.discount.visibility = View.GONE
                itemView.discountLabel.visibility = View.GONE
            }

            itemView.totalTextView.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(orderData.total)
            announcementBuilder.append("\n ${itemView.context.getString(R.string.purchase_history_total_is_voonly)} ${itemView.totalTextView.text}")
            // The whole collected text becomes the row's content description, read for the row as
            // one unit.
            itemView.contentDescription = announcementBuilder.toString()
        }

    }


    override fun getItemCount(): Int = orderReceiptList.size

    /**
     * The cast holds because onCreateViewHolder only ever creates OrderReceiptViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderReceiptViewHolder).bind(orderReceiptList[position], confHelper, paymentType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_receipt_item_row, parent, false)
        return OrderReceiptViewHolder(view)
    }
}
