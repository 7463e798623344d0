/*
 * Shows a card's transactions in a RecyclerView, one inflated card_history_item row per
 * Transaction. Lists given to this ListAdapter are diffed with TransactionDiffCallback, which
 * matches rows by transactionId. CardHistoryViewHolder.bind fills each row from the shared
 * ConfHelper, which supplies the background color, the date and time formats and the currency
 * text. Each bind sets or clears every view it touches, so a recycled row never keeps values from
 * an earlier transaction.
 */
package co.tallato.card_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R.id
import co.tallato.domain.model.fare_medium.Transaction
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.tgt.R

class CardHistoryAdapter(private val confHelper: ConfHelper) :
    ListAdapter<Transaction, CardHistoryAdapter.CardHistoryViewHolder>(CardHistoryAdapter.TransactionDiffCallback()) {

    override fun onBindViewHolder(holder: CardHistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.card_history_item,
            parent,
            false
        )
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        return CardHistoryViewHolder(view)
    }

    /**
     * The holder is an inner class so that bind can read the adapter's confHelper.
     */
    inner class CardHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(transaction: Transaction) {
            // The row background comes from configuration, not from the layout, so it is applied
            // again on every bind.
            itemView.findViewById<ConstraintLayout>(id.linearLayoutCardHistory)
                ?.setBackgroundColor(confHelper.dataThemeBackgroundColor)


            // Shows the time as "date, time" using the configured formats. The time text is cleared
            // when the timestamp gives no calendar.
            ApiUtility.getCalendarFromS(transaction.time)?.time?.let { date ->
                itemView.findViewById<TextView>(id.textViewTime)
                    ?.text = String.format(
                    "%1\$s, %2\$s",
                    confHelper.dateDisplayFormat.format(date),
                    confHelper.timeDisplayFormat.format(date)
                )
            } ?: run {
                itemView.findViewById<TextView>(id.textViewTime)?.text = null
            }

            // The description goes into a localized template rather than being shown raw.
            itemView.findViewById<TextView>(id.textViewDescription)?.text =
                String.format(
                    itemView.context.getString(R.string.card_history_transaction_description),
                    transaction.description
                )
            itemView.findViewById<TextView>(id.textViewTransactionType)?.text =
                transaction.transactionType
            // An empty location hides the row; a missing one is still formatted into the text
            transaction.location.let {
                if (it != null && it.isEmpty()) {
                    itemView.findViewById<TextView>(id.textViewLocation)?.visibility = View.GONE
                }else{
                    // Visibility is reset because a recycled view may have been hidden by an
                    // earlier row whose location was empty.
                    itemView.findViewById<TextView>(id.textViewLocation)?.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(id.textViewLocation)?.text = String.format(
                        itemView.findViewById<TextView>(id.textViewLocation)!!.resources.getString(
                            R.string
                                .card_history_location_card_history
                        ),
                        transaction.location
                    )
                }
            }

            transaction.amount?.let {
                // The sign picks the color and prefix. 0 gets the primary text color and no sign.
                // 250 gets the success color and "+" before the configured currency text for 250.
                // -250 gets the error color and the currency text exactly as returned.
                when {
                    it == 0 -> {
                        itemView.findViewById<TextView>(id.textViewAmount)
                            ?.setTextColor(ContextCompat.getColor(itemView.context, R.color.orgDataPrimaryTextColor))
                        itemView.findViewById<TextView>(id.textViewAmount)?.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it)
                    }
                    it >= 1 -> {
                        itemView.findViewById<TextView>(id.textViewAmount)
                            ?.setTextColor(ContextCompat.getColor(itemView.context, R.color.orgSuccessColor))
                        itemView.findViewById<TextView>(id.textViewAmount)?.text = String.format("+%1\$s",
                            confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it))
                    }
                    else -> {
                        itemView.findViewById<TextView>(id.textViewAmount)
                            ?.setTextColor(ContextCompat.getColor(itemView.context, R.color.orgErrorColor))
                        itemView.findViewById<TextView>(id.textViewAmount)?.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it)
                    }
                }
            } ?: run {
                itemView.findViewById<TextView>(id.textViewAmount).text = null
            }

            // A null balance sets the text to null, which also clears a value left by a recycled
            // row.
            itemView.findViewById<TextView>(id.textViewBalance)?.text = transaction
                .balance?.let {
                    confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it)
                }
        }
    }

    /**
     * Items count as the same row when their transactionIds match. Contents are judged by that
     * same comparison, so the diff only rebinds a row whose id changes.
     */
    class TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction) = (oldItem.transactionId == newItem.transactionId)
        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction) = (oldItem.transactionId == newItem.transactionId)
    }
}
