/*
 * Holds one allow-or-deny flag for one delivery method. The nullable allow value is parcelled as a
 * presence flag followed by the value itself.
 */
package co.tallato.domain.model.notificationSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationPermission(
    @SerializedName("method") private val method: String?,
    @SerializedName("allow") var allow: Boolean?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        // The first Int records whether allow is non-null. For example, allow = false writes 1 and
        // then 0, while null writes only 0.
        dest.writeInt(allow?.let { 1 } ?: 0)
        if (allow != null) dest.writeInt(if (allow == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationPermission> {
        override fun createFromParcel(parcel: Parcel): NotificationPermission {
            val method = parcel.readString()
            // The presence flag decides whether a second Int is read. This keeps the parcel read
            // in step with the one or two Ints that writeToParcel wrote.
            val allow = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            return NotificationPermission(method, allow)
        }

        override fun newArray(size: Int): Array<NotificationPermission?> {
            return arrayOfNulls(size)
        }
    }
}
