/*
 * Holds one named setting type and its list of per-method permissions, and parcels the whole list
 * inline. writeToParcel writes a presence flag, a count, and then each NotificationPermission's
 * own fields. createFromParcel reads them back in the same order by calling
 * NotificationPermission.CREATOR directly.
 */
package co.tallato.domain.model.notificationSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationSettingTypes(
    @SerializedName("name") val name: String?,
    @SerializedName("uuid") private val uuid: String?,
    @SerializedName("notification_permissions") val notificationPermissions: List<NotificationPermission>?

) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(uuid)
        // Writes a presence flag so that a null list and an empty list stay distinct. Null writes
        // 0, and an empty list writes 1 then 0.
        dest.writeInt(notificationPermissions?.let { 1 } ?: 0)
        notificationPermissions?.let {
            dest.writeInt(it.size)
            for (item in it) {
                // Each item writes its fields straight into the same parcel, with no class marker.
                // The reader must therefore know the element type and how many items follow.
                item.writeToParcel(dest, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationSettingTypes> {
        override fun createFromParcel(parcel: Parcel): NotificationSettingTypes {
            val name = parcel.readString()
            val uuid = parcel.readString()
            val notificationPermissions = if (parcel.readInt() != 0) {
                // The count read here sets how many permission records are consumed. For example,
                // with a count of 2, the next two records are read through
                // NotificationPermission.CREATOR.
                val size = parcel.readInt()
                val permissions = ArrayList<NotificationPermission>(size)
                repeat(size) {
                    permissions.add(NotificationPermission.CREATOR.createFromParcel(parcel))
                }
                permissions
            } else {
                null
            }
            return NotificationSettingTypes(name, uuid, notificationPermissions)
        }

        override fun newArray(size: Int): Array<NotificationSettingTypes?> {
            return arrayOfNulls(size)
        }
    }
}
