/*
 * Shows Incomm entries in the payment-method list with a title giving the configured minimum and
 * maximum amounts, and reports taps to the callback. isForViewType claims the positions holding an
 * Incomm, onCreateViewHolder inflates the row, and onBindViewHolder builds the text and attaches
 * the click handler.
 */
package co.tallato.payment_methods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R.id
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.Incomm
import co.tallato.tgt.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class IncommDelegate(private val confHelper: ConfHelper,
                     val callback: PaymentsAdapter.Callback)
    : AdapterDelegate<List<PaymentMethod>>() {

    /**
     * One list is shared by all rows of this delegate. Each tap appends to it and nothing here
     * removes entries, so repeated taps pass an ever longer list to the callback.
     */
    private val selectedPaymentMethods = arrayListOf<PaymentMethod>()

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.incomm_item, parent, false)

        return IncommViewHolder(view)
    }

    inner class IncommViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun isForViewType(items: List<PaymentMethod>, position: Int) = items[position] is Incomm

    override fun onBindViewHolder(items: List<PaymentMethod>,
                                  position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: MutableList<Any>) {

        val incommViewHolder = holder as IncommViewHolder

        // The format string receives two arguments, the minimum first and the maximum second. Each
        // is formatted through confHelper with the same flag, so the string resource must expect
        // them in that order.
        val title = String.format(
                holder.itemView.context.getString(R.string.payment_pay_cash_at_store),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(confHelper.incommMinValue,true), confHelper.getConfigurationPurchaseOptionsCurrencySymbol(confHelper.incommMaxValue, true))

        // This is the same two values put into a second resource. It becomes the content
        // description, so screen readers announce different wording from the visible title.
        val announcementTitle = String.format(
                holder.itemView.context.getString(R.string.payment_pay_cash_at_store_announcement),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(confHelper.incommMinValue,true), confHelper.getConfigurationPurchaseOptionsCurrencySymbol(confHelper.incommMaxValue, true))

        incommViewHolder.itemView.findViewById<TextView>(id.textViewIncommTitle).contentDescription = announcementTitle
        incommViewHolder.itemView.findViewById<TextView>(id.textViewIncommTitle).text = title
        incommViewHolder.itemView.findViewById<ConstraintLayout>(id.constraintLayoutIncommItem).setOnClickListener {
            // The position is the one captured at bind time, and the callback is given the shared
            // list, not just the tapped item.
            selectedPaymentMethods.add(items[position])
            callback.onSelectPaymentMethods(selectedPaymentMethods)

        }
    }
}
