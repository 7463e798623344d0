/*
 * Renders wallet rows in a payment-method list as one delegate of an adapter-delegates adapter,
 * and claims only positions whose item is a Wallet. Binding fills in the nickname and the
 * formatted balance and applies the configured colours. It also wires two taps to the shared
 * callback: a row tap reports the accumulated selections, and a tap on the load-money label
 * reports that row's wallet. The delegate keeps one selection list across all binds and taps.
 */
package co.tallato.payment_methods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import co.tallato.R.id
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.tgt.R

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class WalletAdapterDelegate(
    private val confHelper: ConfHelper,
    private val callback: PaymentsAdapter.Callback,
) : AdapterDelegate<List<PaymentMethod>>() {
    /**
     * Lives as long as the delegate. Each row tap appends to it and passes the whole list to the
     * callback, and nothing here removes entries.
     */
    private val selectedPaymentMethods = ArrayList<PaymentMethod>()
    override fun isForViewType(items: List<PaymentMethod>, position: Int) = items[position] is Wallet

    override fun onBindViewHolder(
        items: List<PaymentMethod>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val wallet = items[position] as Wallet
        val nickName = wallet.nickName
        // The wallet's available amount goes through the configured currency formatting and is
        // inserted into the payments_available string.
        val paymentsAvailable = String.format(holder.itemView.context.getString(R.string.payments_available), confHelper.getConfigurationPurchaseOptionsCurrencySymbol((items[position] as Wallet).availableAmount))
        // With a nickname, the balance goes on the second line. Without one, the balance takes the
        // nickname slot and the second line is hidden, so a reused row never shows an old balance.
        if (nickName?.isNotEmpty() == true) {
            holder.itemView.findViewById<TextView>(id.textViewNickName).text = nickName
            holder.itemView.findViewById<TextView>(id.textViewBalance).text = paymentsAvailable
            holder.itemView.findViewById<TextView>(id.textViewBalance).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(id.textViewNickName).text = paymentsAvailable
            holder.itemView.findViewById<TextView>(id.textViewBalance).visibility = View.GONE
        }
        holder.itemView.findViewById<LinearLayout>(id.linearLayout).setBackgroundColor(confHelper.dataThemeBackgroundColor)
        holder.itemView.findViewById<LinearLayout>(id.linearLayout).setOnClickListener {
            selectedPaymentMethods.add(items[position])
            callback.onSelectPaymentMethods(selectedPaymentMethods)
        }
        // The arrow is tinted with the accent colour and set as the end drawable, placed relative
        // to layout direction. If the drawable is null, the label's drawables are left unchanged.
        val icon = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_keyboard_arrow_right_white_24dp)
        icon?.let {
            DrawableCompat.setTint(it, confHelper.collectionThemeAccentColor)
            holder.itemView.findViewById<AppCompatTextView>(id.textViewLoadMoney).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        }
        holder.itemView.findViewById<AppCompatTextView>(id.textViewLoadMoney).setOnClickListener {
            callback.onClickLoadMoney(items[position] as Wallet)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return WalletViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.wallet_item, parent, false))
    }

    class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
