/*
 * Holds one offer code with its text, id, status and timestamps, mapped from JSON by Gson and made
 * Parcelable so that OfferConfig can nest it. All five fields are nullable strings written in
 * declaration order. Parcel.writeString records null by itself, so unlike OfferConfig's nested
 * objects, no presence flag comes before them.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OfferCode(
    @SerializedName("time_modified")
    private val timeModified: String? = null,
    @SerializedName("time_created")
    private val timeCreated: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("uuid")
    private val uuid: String? = null,
    @SerializedName("status")
    private val status: String? = null
) : Parcelable {

    /**
     * readString returns null where null was written, so a code with only its text set comes back
     * with the other four fields still null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeModified)
        parcel.writeString(timeCreated)
        parcel.writeString(text)
        parcel.writeString(uuid)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferCode> {
        override fun createFromParcel(parcel: Parcel): OfferCode {
            return OfferCode(parcel)
        }

        override fun newArray(size: Int): Array<OfferCode?> {
            return arrayOfNulls(size)
        }
    }
}
