/*
 * Shows PayNearMe entries in the payment-method list and reports taps to the callback.
 * isForViewType claims the positions holding a PayNearMe, onCreateViewHolder inflates the row, and
 * onBindViewHolder colours the foreground from the configuration and makes the row clickable.
 */
package co.tallato.payment_methods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R.id
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.post_body.PayNearMe
import co.tallato.tgt.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PayNearMeAdapterDelegate(private val confHelper: ConfHelper,
                               private val callback: PaymentsAdapter.Callback)
    : AdapterDelegate<List<PaymentMethod>>() {

    /**
     * This list is shared across all bound rows and only ever grows. Each tap adds the tapped item
     * again before the whole list is passed on.
     */
    private val selectedPaymentMethods = arrayListOf<PaymentMethod>()

    override fun isForViewType(items: List<PaymentMethod>, position: Int) = items[position] is PayNearMe

    class PayNearMeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(items: List<PaymentMethod>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val payNearMeViewHolder = holder as PayNearMeViewHolder

        payNearMeViewHolder.itemView.findViewById<LinearLayout>(id.linearLayoutForeground).setBackgroundColor(confHelper.dataThemeBackgroundColor)
        /**
         * The listener sits on the whole item view, not on the foreground layout as in the DotPay
         * row. This makes any part of the row start the selection.
         */
        payNearMeViewHolder.itemView.setOnClickListener {
            selectedPaymentMethods.add(items[position])
            callback.onSelectPaymentMethods(selectedPaymentMethods)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pay_near_me_item, parent, false)
        return PayNearMeViewHolder(view)
    }

}
