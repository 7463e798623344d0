/*
 * Lists payment method keys as clickable rows in a RecyclerView. Each string key, such as "paypal"
 * or "card", is mapped to an icon, an optional visible title and a content description. A click
 * hands the key back through the constructor lambda. DiffUtil compares keys by plain equality, so
 * equal strings count as the same item with the same contents.
 */
package co.tallato.addPaymentMethods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import co.tallato.tgt.R

import java.util.Locale

class AddPaymentMethodsAdapter(
    private val onClickListener: (paymentMethod: String) -> Unit
) : ListAdapter<String, AddPaymentMethodsAdapter.AddPaymentMethodsViewHolder>(
    PaymentMethodsDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPaymentMethodsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.add_payment_method_item, parent, false)
        return AddPaymentMethodsViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddPaymentMethodsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class AddPaymentMethodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The literals are already lowercase, so toLowerCase leaves them unchanged and matching
         * stays exact and case-sensitive. Any other key, for example "bank", falls back to the
         * card icon.
         */
        private fun getImageForPaymentMethod(paymentMethod: String): Int {
            return when (paymentMethod) {
                "paypal".toLowerCase(Locale.getDefault()) -> {
                    R.drawable.ic_paypal
                }
                //default is card type
                "card".toLowerCase(Locale.getDefault()) -> R.drawable.cards
                else -> R.drawable.cards
            }
        }

        /**
         * Returns a pair of visible title and accessibility text. PayPal has no visible title, and
         * an unknown key gets no title and an empty description.
         */
        private fun getTitle(paymentMethod: String): Pair<String?, String> {
            return when (paymentMethod) {
                "paypal" -> Pair(
                    null,
                    itemView.context.getString(R.string.payment_add_paypal_voonly)
                )
                "card" -> Pair(
                    itemView.context.getString(R.string.payment_credit_card),
                    itemView.context.getString(R.string.payment_add_credit_card_voonly)
                )
                else -> Pair(null, "")

            }
        }

        fun bind(paymentMethod: String) {
            // When the title is null, the title view is hidden with GONE instead of being given
            // text.
            getTitle(paymentMethod).first?.run {
                itemView.findViewById<TextView>(co.tallato.R.id.textViewTitle).text = this
            } ?: run {
                itemView.findViewById<TextView>(co.tallato.R.id.textViewTitle).visibility = View.GONE
            }
            itemView.findViewById<ImageView>(co.tallato.R.id.imageView).setImageResource(getImageForPaymentMethod(paymentMethod))
            // The whole row carries the second element as its description, for example the
            // payment_add_paypal_voonly string for "paypal".
            itemView.contentDescription = getTitle(paymentMethod).second
            // The listener receives the raw key, not the display title.
            itemView.setOnClickListener { onClickListener(paymentMethod) }
        }
    }

    /**
     * Items are plain strings, so the identity and contents checks are both equality. A key that
     * appears twice yields two rows that DiffUtil treats as the same item.
     */
    class PaymentMethodsDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areContentsTheSame(firstPaymentMethod: String, secondPaymentMethod: String): Boolean {
            return firstPaymentMethod == secondPaymentMethod
        }

        override fun areItemsTheSame(firstPaymentMethod: String, secondPaymentMethod: String): Boolean {
            return firstPaymentMethod == secondPaymentMethod
        }
    }
}
