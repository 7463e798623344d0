/*
 * Shows each subscription as a card row and passes the subscription to a caller-supplied callback
 * when its cancel button is tapped. The adapter inflates one row layout per item, and its inner
 * view holder fills it in. Failed or suspended subscriptions show an error label and their
 * collected error messages in place of the price. Other subscriptions show the price and text
 * built from their renewal and notification triggers. Bind finishes by building the card's content
 * description from the texts it has just set, so that step must stay after every text and
 * visibility change.
 */
package co.tallato.subscriptions

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.subscriptions.Subscriptions
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsAccessibility
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show

/**
 * cancelButtonText labels the cancel button on every row, and unSubscribeListener receives the
 * subscription bound to the row whose button was tapped.
 */
class SubscriptionsAdapter(private val confHelper: ConfHelper,
                           val subscriptionList: List<Subscriptions>,
                           private val cancelButtonText: String,
                           private val unSubscribeListener: (Subscriptions) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return subscriptionList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a SubscriptionViewHolder whatever the viewType, so
        // this check passes for every row it creates.
        if (holder is SubscriptionViewHolder) {
            holder.bind(subscriptionList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.subscriptions_row_item, parent, false)
        return SubscriptionViewHolder(view)
    }

    /**
     * Declared inner so bind can read the adapter's confHelper, cancelButtonText and
     * unSubscribeListener.
     */
    inner class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(subscriptions: Subscriptions) {
            with(itemView) {
                val name = findViewById<TextView>(R.id.nameTextView)
                name.text = subscriptions.passName
                // Status info starts hidden on each bind because rows are recycled, and it is
                // shown again only when this bind gives it text.
                findViewById<TextView>(R.id.subscriptionStatusInfo).hide()
                val cancelBtn = findViewById<Button>(R.id.negativeActionButton)
                cancelBtn.text = cancelButtonText

                // Collects the secondary text: error messages in the failure branch, or trigger
                // descriptions otherwise.
                val subscriptionStatusInfo = StringBuilder()
                // Status matching ignores case, so "suspended" takes the error branch, while an
                // empty or other status such as "ACTIVE" takes the price branch.
                when (!TextUtils.isEmpty(subscriptions.status) &&
                        (subscriptions.status.equals("SUBSCRIPTION_FAILED", true) || subscriptions.status.equals("SUSPENDED", true))) {
                    true -> {
                        findViewById<TextView>(R.id.priceTextView).hide()
                        findViewById<TextView>(R.id.subscriptionErrorStatus).show()
                        if(subscriptions.status.equals("SUBSCRIPTION_FAILED", true)){
                            findViewById<TextView>(R.id.subscriptionErrorStatus).text = context.getString(R.string.subscriptions_invalid_status)
                        }else {
                            findViewById<TextView>(R.id.subscriptionErrorStatus).text = context.getString(R.string.pass_auto_renewals_suspended_status)

                        }

                        // Each non-empty message is prefixed with a blank line, and trim removes
                        // the leading one, so messages "A" and "B" give "A\n\nB". If every message
                        // is empty, the view is still shown, with empty text.
                        if (!subscriptions.errors.isNullOrEmpty()) {
                            subscriptions.errors?.let { errors ->
                                for (error in errors) {
                                    if (!TextUtils.isEmpty(error.message)) {
                                        subscriptionStatusInfo.append("\n\n")
                                        subscriptionStatusInfo.append(error.message)
                                    }
                                }
                            }
                            findViewById<TextView>(R.id.subscriptionStatusInfo).show()
                            findViewById<TextView>(R.id.subscriptionStatusInfo).text =
                                    subscriptionStatusInfo.trim().toString()
                        }
                    }
                    false -> {
                        findViewById<TextView>(R.id.priceTextView).show()
                        // The price text is whatever confHelper's currency-symbol formatting
                        // returns for the price, turned into a string.
                        findViewById<TextView>(R.id.priceTextView).text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(subscriptions.price).toString()
                        findViewById<TextView>(R.id.subscriptionErrorStatus).hide()

                        // Time-based trigger wins; uses-based trigger is the fallback
                        subscriptions.executionTrigger?.let { executionTrigger ->
                            executionTrigger.timeRemainingUnit?.let { timeRemainingUnit ->
                                executionTrigger.timeRemainingValue?.let { timeRemainingValue ->
                                    val timeRemainingValueInt = timeRemainingValue.toInt()
                                    // This block's value is the builder returned by append. If the
                                    // unit is set but the value is null, the inner let yields null
                                    // and the elvis below falls back to usesRemaining. For
                                    // example, value 3 with unit "day" appends "<renews text> 3
                                    // day(s) <remain text>".
                                    subscriptionStatusInfo.append(context.getString(R.string.subscriptions_renews_when))
                                            .append(" ")
                                            .append(timeRemainingValueInt)
                                            .append(" ")
                                            .append(timeRemainingUnit)
                                            .append("(s) ")
                                            .append(context.getString(R.string.subscription_remain))
                                }
                            } ?: executionTrigger.usesRemaining?.let { usesRemaining ->
                                val usesRemainingInt = usesRemaining.toInt()
                                subscriptionStatusInfo.append(context.getString(R.string.subscriptions_renews_when))
                                        .append(" ")
                                        .append(usesRemainingInt)
                                        .append(" ")
                                        .append(context.getString(R.string.subscription_uses_remain))
                            }
                        }

                        // This trigger follows the same time-before-uses fallback, and a newline
                        // separates it from the renewal text only when renewal text was added.
                        subscriptions.notificationTrigger?.let { notificationTrigger ->
                            notificationTrigger.timeRemainingUnit?.let { timeRemainingUnit ->
                                notificationTrigger.timeRemainingValue?.let { timeRemainingValue ->
                                    val timeRemainingValueInt = timeRemainingValue.toInt()
                                    if (!TextUtils.isEmpty(subscriptionStatusInfo))
                                        subscriptionStatusInfo.append("\n")
                                    subscriptionStatusInfo.append(context.getString(R.string.subscription_notification))
                                            .append(" ")
                                            .append(timeRemainingValueInt)
                                            .append(" ")
                                            .append(timeRemainingUnit)
                                            .append("(s) ")
                                            .append(context.getString(R.string.subscription_remain))
                                }
                            } ?: notificationTrigger.usesRemaining?.let { usesRemaining ->
                                val usesRemainingInt = usesRemaining.toInt()
                                if (!TextUtils.isEmpty(subscriptionStatusInfo))
                                    subscriptionStatusInfo.append("\n")
                                subscriptionStatusInfo.append(context.getString(R.string.subscription_notification))
                                        .append(" ")
                                        .append(usesRemainingInt)
                                        .append(" ")
                                        .append(context.getString(R.string.subscription_uses_remain))
                            }
                        }

                        // If neither trigger produced text, status info stays hidden from the
                        // reset at the top of bind.
                        if (!TextUtils.isEmpty(subscriptionStatusInfo)) {
                            findViewById<TextView>(R.id.subscriptionStatusInfo).show()
                            findViewById<TextView>(R.id.subscriptionStatusInfo).text = subscriptionStatusInfo.toString()
                        }
                    }
                }

                // The listener is set again on each bind so that a recycled row cancels the
                // subscription it currently shows.
                findViewById<Button>(R.id.negativeActionButton).setOnClickListener {
                    unSubscribeListener(subscriptions)
                }

                val subStatusText = StringBuilder()
                // The content description reads the name, then either the error label or the
                // price, then the status info text, in that order.
                subStatusText.append((findViewById<TextView>(R.id.nameTextView).text as String).toString()).append("\n ")
                // The visibility set in the branches above decides whether the description uses
                // the error label or the price.
                if (findViewById<TextView>(R.id.subscriptionErrorStatus).visibility == View.VISIBLE) {
                    subStatusText.append(findViewById<TextView>(R.id.subscriptionErrorStatus).text.toString()).append("\n ")
                } else {
                    subStatusText.append(findViewById<TextView>(R.id.priceTextView).text.toString()).append("\n")
                }
                subStatusText.append(findViewById<TextView>(R.id.subscriptionStatusInfo).text.toString())
                findViewById<CardView>(R.id.subscriptionLayout).contentDescription = subStatusText.toString()
                // Runs after contentDescription is assigned, so the helper gets the card with its
                // finished description.
                UseTicketsAccessibility.announceAccessibilityWithoutDoubleTapHint(findViewById<CardView>(R.id.subscriptionLayout))
            }
        }
    }
}
