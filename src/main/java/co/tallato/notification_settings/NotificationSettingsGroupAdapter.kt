/*
 * Shows a list of notification setting groups, each row holding a header and a nested list of
 * toggles for that group's types. setNotificationSettings replaces the held groups and redraws
 * everything. Each bind builds a child NotificationSettingsItemAdapter for the group and passes it
 * the same onClick callback, so every toggle reports straight to whoever created this adapter.
 */
package co.tallato.notification_settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettings
import co.tallato.tgt.R
import co.tallato.widgets.LinearDividerRecyclerView

class NotificationSettingsGroupAdapter(val onClick: (NotificationSettingTypes, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val settings = mutableListOf<NotificationSettings>()

    override fun getItemCount(): Int = settings.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_menu_group_item_template, parent, false))


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val settingsGroup = settings[position]
        view.findViewById<TextView>(R.id.menuGroupHeader).text = settingsGroup.name

        /**
         * A null list of types becomes an empty list, so the group shows only its header; a new
         * child adapter is built on every bind.
         */
        val subCategoryAdapter = NotificationSettingsItemAdapter(onClick, settingsGroup.notificationSettingTypes ?: mutableListOf())


        val recyclerView = view.findViewById<LinearDividerRecyclerView>(R.id.dynamicMenuItemRecyclerView)
        recyclerView.adapter = subCategoryAdapter
    }

    /**
     * A null argument is ignored and the current rows stay; any non-null list, even an empty one,
     * replaces all rows.
     */
    fun setNotificationSettings(settings: List<NotificationSettings>?) {
        settings?.let {
            this.settings.clear()
            this.settings.addAll(it)
            notifyDataSetChanged()
        }
    }
}
