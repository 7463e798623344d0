/*
 * Binds one switch row per notification setting type. init pulls dependencies from the app
 * component, so confHelper is set before any bind can use it. Each bind shows the type's name and
 * sets the switch from its first permission. A click recolors the switch, announces the new state
 * and passes the type and checked state to onClick.
 */
package co.tallato.notification_settings

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import co.tallato.CustomerMobileApp
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R

import javax.inject.Inject

class NotificationSettingsItemAdapter(val onClick: (NotificationSettingTypes, Boolean) -> Unit,
                                      private val notificationSettings: List<NotificationSettingTypes>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        CustomerMobileApp.component.inject(this)
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @Inject
    lateinit var confHelper: ConfHelper
    /**
     * The thumb is always very light gray; the track takes the configured accent color when
     * checked and warm grey otherwise, so this must run again after every change of isChecked.
     */
    internal fun setSwitchColor(switch: SwitchCompat) {
        switch.apply {
            thumbTintList = ColorStateList.valueOf(resources.getColor(R.color.bt_very_light_gray))
            if (isChecked){
                trackTintList = ColorStateList.valueOf(confHelper.accentThemeBacgroundColor)
            } else {
                trackTintList = ColorStateList.valueOf(resources.getColor(R.color.warm_grey))
            }
        }
    }
    override fun getItemCount(): Int = notificationSettings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_settings_sub_category, parent, false))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val notificationSettingsType = notificationSettings[position]
        view.findViewById<TextView>(R.id.subCategoryText).text = notificationSettingsType.name

        view.findViewById<SwitchCompat>(R.id.subscribe).apply {
            // Only the first permission counts: a null list, an empty list or a null allow all
            // leave the switch off.
            isChecked = notificationSettingsType.notificationPermissions?.firstOrNull()?.allow == true
            setSwitchColor(this)
            // The switch has already toggled when this listener runs, so isChecked here is the new
            // state.
            setOnClickListener {
                setSwitchColor(this)
                // The boolean is appended with no separator, so a type named "Offers" that is now
                // on is announced as "Offerstrue".
                view.findViewById<LinearLayout>(R.id.subCategoryItemLinearLayout).announceForAccessibility(notificationSettingsType.name + this.isChecked)
                onClick(notificationSettingsType, isChecked)
            }
        }
    }
}
