/*
 * Shows DotPay entries in the payment-method list and reports taps on them to the callback.
 * isForViewType claims the positions holding a DotPay, onCreateViewHolder inflates the row, and
 * onBindViewHolder colours its foreground from the configuration and attaches the click handler.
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
import co.tallato.sdk.model.payment_methods.DotPay
import co.tallato.tgt.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class DotPayAdapterDelegate(private val confHelper: ConfHelper,
                            private val callback: PaymentsAdapter.Callback)
    : AdapterDelegate<List<PaymentMethod>>() {

    /**
     * One list is shared by every row this delegate binds. Each tap appends to it and nothing here
     * removes entries, so two taps send a list holding two entries.
     */
    private val selectedPaymentMethods = arrayListOf<PaymentMethod>()

    override fun isForViewType(items: List<PaymentMethod>, position: Int) = items[position] is DotPay

    class DotPayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(items: List<PaymentMethod>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val dotPayViewHolder = holder as DotPayViewHolder

        /**
         * The background colour comes from confHelper on every bind, so a recycled row is always
         * recoloured.
         */
        dotPayViewHolder.itemView.findViewById<LinearLayout>(id.linearLayoutForeground).setBackgroundColor(confHelper.dataThemeBackgroundColor)
        dotPayViewHolder.itemView.findViewById<LinearLayout>(id.linearLayoutForeground).setOnClickListener {
            // The lambda captures the list and the position given at bind time, and the callback
            // receives the shared, growing list rather than a single method.
            selectedPaymentMethods.add(items[position])
            callback.onSelectPaymentMethods(selectedPaymentMethods)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dot_pay_item, parent, false)
        return  DotPayViewHolder(view)
    }

}
