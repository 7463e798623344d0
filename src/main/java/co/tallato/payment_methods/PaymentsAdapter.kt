/*
 * Renders a mixed list of payment methods by routing each position to the delegate whose type test
 * matches. Card, PayPal, Google Pay and iDEAL rows share one row delegate class, each instance
 * built with its own type predicate. Wallets, InComm, PayNearMe and DotPay each use their own
 * delegate, which also receives the configuration helper. Every delegate gets the same callback,
 * through which taps report selections, load-money requests or deletions back to the host.
 */
package co.tallato.payment_methods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.tallato.helpers.ConfHelper
import co.tallato.helpers.glide.PaymentMarkerTypeImage
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.sdk.model.payment_methods.GooglePay
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.Ideal
import co.tallato.tgt.R

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The payment methods list: cards, PayPal, Google Pay, iDEAL, DotPay, PayNearMe, InComm and
 * wallets, one delegate each. A tap selects the method; a card or PayPal row can be removed
 * unless removal is hidden.
 */
class PaymentsAdapter(
    confHelper: ConfHelper,
    callback: Callback,
    private val hideDelete: Boolean = false,
) : ListDelegationAdapter<List<PaymentMethod>>() {

    interface Callback {
        fun onSelectPaymentMethods(list: List<PaymentMethod>)
        fun onClickLoadMoney(wallet: Wallet)
        /**
         * Has an empty default body, so a host that does not override it ignores delete taps.
         */
        fun onDeletePaymentMethod(paymentMethod: PaymentMethod) {}
    }

    init {
        // Card and PayPal rows follow the hideDelete argument. Google Pay and iDEAL rows are built
        // with hiding on, so their remove button never shows.
        delegatesManager
            .addDelegate(PaymentRowDelegate(callback, hideDelete) { it is Card })
            .addDelegate(PaymentRowDelegate(callback, hideDelete) { it is BraintreePaypalPaymentMethod })
            .addDelegate(PaymentRowDelegate(callback, true) { it is GooglePay })
            .addDelegate(PaymentRowDelegate(callback, true) { it is Ideal })
            .addDelegate(WalletAdapterDelegate(confHelper, callback))
            .addDelegate(IncommDelegate(confHelper, callback))
            .addDelegate(PayNearMeAdapterDelegate(confHelper, callback))
            .addDelegate(DotPayAdapterDelegate(confHelper, callback))
        // Starts with an empty list, so the adapter has items to count before the host's first
        // setItems.
        items = emptyList()
    }

    /** One row: the method's mark, its name, its details, and a remove button. */
    private class PaymentRowDelegate(
        private val callback: Callback,
        private val hideDelete: Boolean,
        private val matches: (PaymentMethod) -> Boolean,
    ) : AdapterDelegate<List<PaymentMethod>>() {

        /**
         * Each row delegate claims a position only when its predicate accepts the item at that
         * position.
         */
        override fun isForViewType(items: List<PaymentMethod>, position: Int) = matches(items[position])

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.payment_method_item, parent, false)) {}

        override fun onBindViewHolder(items: List<PaymentMethod>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
            val item = items[position]
            val view = holder.itemView
            val title = view.findViewById<TextView>(R.id.textViewPaymentName)
            val details = view.findViewById<TextView>(R.id.textViewPaymentDetails)
            val icon = view.findViewById<ImageView>(R.id.imageViewPaymentMark)
            when (item) {
                is Card -> {
                    // A null or empty nickname falls back to the card's type name.
                    title.text = if (item.nickname.isNullOrEmpty()) item.typeName else item.nickname
                    // Missing parts become empty strings, so this text is never empty. For
                    // example, with lastFour 1234 and no expiration date it reads "**** 1234  ",
                    // and the details line stays visible for every card.
                    details.text = "**** ${item.lastFour ?: ""}  ${item.expirationDate ?: ""}"
                    Glide.with(view.context).load(PaymentMarkerTypeImage(item.typeName)).into(icon)
                }
                is BraintreePaypalPaymentMethod -> {
                    title.text = "PayPal"
                    details.text = item.email
                    icon.setImageResource(R.drawable.ic_paypal)
                }
                is GooglePay -> {
                    title.text = "Google Pay"
                    details.text = null
                    icon.setImageResource(R.drawable.ic_google_pay_mark)
                }
                else -> {
                    // Only iDEAL items reach this branch, since this delegate instance's predicate
                    // accepts nothing else.
                    title.text = "iDEAL"
                    details.text = null
                    icon.setImageResource(R.drawable.ic_ideal)
                }
            }
            // Google Pay and iDEAL clear the text, and so does a PayPal row with a null or empty
            // email, so the details line is hidden for them.
            details.visibility = if (details.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Listeners are set again on every bind because holders are reused for other items.
            // The tap reports a one-item list.
            view.setOnClickListener { callback.onSelectPaymentMethods(listOf(item)) }
            view.findViewById<View>(R.id.buttonDeletePaymentMethod).apply {
                visibility = if (hideDelete) View.GONE else View.VISIBLE
                setOnClickListener { callback.onDeletePaymentMethod(item) }
            }
        }
    }
}
