/*
 * Holds a named group of setting types, mapped from the JSON key children, as a Parcelable.
 * Groups, types and permissions are written as one flat stream. Each level writes a presence flag
 * and a count, then its items inline, and the matching CREATOR reads each level back in the same
 * nested order.
 */
package co.tallato.domain.model.notificationSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @SerializedName("name") val name: String?,
    @SerializedName("children") val notificationSettingTypes: List<NotificationSettingTypes>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Writes 0 for a null list, or 1 followed by the list size. This preserves the difference
        // between a null list and an empty one.
        dest.writeInt(notificationSettingTypes?.let { 1 } ?: 0)
        notificationSettingTypes?.let {
            dest.writeInt(it.size)
            for (item in it) {
                // Delegates to NotificationSettingTypes, which in turn writes its own nested
                // permission list at this point in the parcel.
                item.writeToParcel(dest, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationSettings> {
        override fun createFromParcel(parcel: Parcel): NotificationSettings {
            val name = parcel.readString()
            val notificationSettingTypes = if (parcel.readInt() != 0) {
                // The size tells the loop how many nested type records to read. A mismatch with
                // what was written would shift every later read in the parcel.
                val size = parcel.readInt()
                val types = ArrayList<NotificationSettingTypes>(size)
                repeat(size) {
                    types.add(NotificationSettingTypes.CREATOR.createFromParcel(parcel))
                }
                types
            } else {
                null
            }
            return NotificationSettings(name, notificationSettingTypes)
        }

        override fun newArray(size: Int): Array<NotificationSettings?> {
            return arrayOfNulls(size)
        }
    }
}
