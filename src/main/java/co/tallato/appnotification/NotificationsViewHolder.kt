/*
 * Looks up the three views of a notification row once, when the holder is made, so binding a
 * recycled row reuses them instead of searching the view again.
 */
package co.tallato.appnotification

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.tgt.R

/**
 * One row of the notifications list (layout notification_item).
 */
class NotificationsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val linearLayoutNotificationItem: LinearLayout = view.findViewById(R.id.linearLayoutNotificationItem)
    val notificationTitle: TextView = view.findViewById(R.id.notificationTitle)
    val notificationTeaser: TextView = view.findViewById(R.id.notificationTeaser)
}
