/*
 * Holds one notification as parsed by Gson from JSON keys and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fourteen fields in constructor order, and
 * CREATOR reads them back in that same order to rebuild the object.
 */
package co.tallato.domain.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Notification(

    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("teaser")
    val teaser: String,

    @SerializedName("link")
    val link: String,

    @SerializedName("body")
    val body: String,

    @SerializedName("show_in_tiles")
    val showInTiles: Boolean,

    @SerializedName("sender_uuid")
    val senderUuid: String,

    @SerializedName("recipient_uuid")
    val recipientUuid: String,

    @SerializedName("time_created")
    val timeCreated: String,

    @SerializedName("time_modified")
    val timeModified: String,

    @SerializedName("start_date")
    val startDate: String,

    @SerializedName("end_date")
    val endDate: String,

    @Transient
    var read: Boolean

) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(teaser)
        dest.writeString(link)
        dest.writeString(body)
        // A Boolean is stored as an Int, 1 for true and 0 for false. createFromParcel turns any
        // non-zero Int back into true.
        dest.writeInt(if (showInTiles) 1 else 0)
        dest.writeString(senderUuid)
        dest.writeString(recipientUuid)
        dest.writeString(timeCreated)
        dest.writeString(timeModified)
        dest.writeString(startDate)
        dest.writeString(endDate)
        // This must stay the last value written, because createFromParcel reads the final Int as
        // read.
        dest.writeInt(if (read) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            // Reads the fields in the order written by writeToParcel
            return Notification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array with every slot null, for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
