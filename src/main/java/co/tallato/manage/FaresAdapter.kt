/*
 * Renders a fixed list of fares, each row showing the name, the remaining uses when the fare has a
 * use limit, and an expiration line whose wording depends on whether the fare is active. Rows use
 * the view holder class of NotificationSettingsGroupAdapter, and every view is looked up by id on
 * each bind. A ParseException while binding hides the expiration block instead of failing. Every
 * row ends with an accessibility setup that omits the double-tap hint.
 */
package co.tallato.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R.id
import co.tallato.data.util.Utils
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.helpers.ConfHelper
import co.tallato.notification_settings.NotificationSettingsGroupAdapter
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsAccessibility
import java.text.ParseException

/**
 * The fare list is fixed at construction; nothing here replaces it or notifies changes.
 */
class FaresAdapter(private val confHelper: ConfHelper, private val fares: List<Fare>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return fares.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val fare = fares.get(position)

        itemView.findViewById<TextView>(id.fareTitle).text = fare.name

        try {
            // A null allowedUses means there is no use limit to show, so the remaining-uses row is
            // hidden.
            if (fare.allowedUses != null) {
                itemView.findViewById<LinearLayout>(id.remainingUsesLL).visibility = View.VISIBLE
                itemView.findViewById<TextView>(id.remainingUsesText).text = String.format("${itemView.rootView.context.getString(R.string.use_tickets_remaining_uses)} : ")
                itemView.findViewById<TextView>(id.remainingUsesTextValue).text =
                    if (fare.allowedUses != null && fare.allowedUses == 0) {
                        itemView.rootView.context.getString(R.string.use_tickets_unlimited)
                    } else {
                        // Remaining is allowedUses minus usesCount, e.g. 10 allowed and 3 used
                        // shows 7; a null usesCount leaves the text null.
                        fare.usesCount?.toInt()?.let {
                            (fare.allowedUses?.minus(it))?.toString()
                        }
                    }
            } else {
                itemView.findViewById<LinearLayout>(id.remainingUsesLL).visibility = View.GONE
            }
            // A null calendar hides the expiration block.
            val calendar = Utils.convertToCalendarFormServer(fare.expiration)
            if (calendar != null) {
                itemView.findViewById<LinearLayout>(id.expirationLayout).visibility = View.VISIBLE
                // Active fares use the expiration wording and show the active marker; inactive
                // fares hide it and use the active-until wording, both with date and time joined
                // by a space.
                if (fare.isActive) {
                    itemView.findViewById<TextView>(id.fareExpiration).text =
                        String.format(
                            itemView.findViewById<TextView>(id.fareExpiration).context.getString(
                                R.string.available_passes_fares_expiration
                            ),
                            confHelper.dateDisplayFormat.format(calendar.time) + " " + confHelper.timeDisplayFormat.format(calendar.time)
                        )
                    itemView.findViewById<TextView>(id.fareActive).visibility = View.VISIBLE

                } else {
                    itemView.findViewById<TextView>(id.fareActive).visibility = View.GONE
                    itemView.findViewById<TextView>(id.fareExpiration).text =
                        String.format(itemView.findViewById<TextView>(id.fareExpiration).context.getString(R.string.available_passes_fares_active_until),
                                confHelper.dateDisplayFormat.format(calendar.time) + " " + confHelper.timeDisplayFormat.format(calendar.time))
                }
            } else {
                itemView.findViewById<LinearLayout>(id.expirationLayout).visibility = View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            itemView.findViewById<LinearLayout>(id.expirationLayout).visibility = View.GONE
        }
        // Runs for every row, including rows whose binding hit the catch above.
        UseTicketsAccessibility.announceAccessibilityWithoutDoubleTapHint(itemView.findViewById<LinearLayout>(id.fareItemLinearLayout))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.fare_item, parent, false)
        // Binding only reads holder.itemView, so a holder class from another adapter works here.
        return NotificationSettingsGroupAdapter.ViewHolder(view)
    }
}
