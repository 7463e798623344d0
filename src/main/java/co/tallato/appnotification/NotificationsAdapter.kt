package co.tallato.appnotification

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.notification.Notification
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import javax.inject.Inject

/**
 * Rows are tapped through onClick, which receives the tapped notification and its title view; by
 * default a tap does nothing.
 */
class NotificationsAdapter(
    val onClick: (Notification, View) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<NotificationsViewHolder>() {

    private val notifications = ArrayList<Notification>()
    @Inject
    lateinit var confHelper: ConfHelper

    init {
        // Injection must run before any bind, because onBindViewHolder reads confHelper.
        CustomerMobileApp.getComponent().inject(this)
        // Must be set here, before an observer is registered; RecyclerView throws if stable ids
        // change once observers exist.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = notifications.size

    // The item id is the hash of the notification id, so a notification keeps its row id across
    // setNotifications calls.
    override fun getItemId(position: Int): Long = notifications[position].id.hashCode().toLong()

    // A null list leaves the current rows untouched, while an empty list clears them.
    fun setNotifications(notifications: List<Notification>?) {
        if (notifications != null) {
            this.notifications.clear()
            this.notifications.addAll(notifications)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        val notification: Notification = notifications[position]
        holder.linearLayoutNotificationItem.setBackgroundColor(
            if (notification.read) {
                ColorUtils.setAlphaComponent(confHelper.dataThemeAccentColor, 10)
            } else {
                confHelper.dataThemeBackgroundColor
            }
        )
        holder.notificationTitle.text = notification.title
        holder.notificationTitle.setTextColor(confHelper.dataThemePrimaryTextColor)
        holder.notificationTeaser.visibility = if (TextUtils.isEmpty(notification.teaser)) View.GONE else View.VISIBLE
        holder.notificationTeaser.text = notification.teaser
        holder.notificationTeaser.setTextColor(confHelper.dataThemePrimaryTextColor)

        holder.itemView.setOnClickListener {
            // Shows the read tint at once, before onClick runs.
            holder.linearLayoutNotificationItem.setBackgroundColor(ColorUtils.setAlphaComponent(confHelper.dataThemeAccentColor, 10))

            onClick(notification, holder.notificationTitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.notification_item, parent, false)
        return co.tallato.appnotification.NotificationsViewHolder(view)
    }

}
