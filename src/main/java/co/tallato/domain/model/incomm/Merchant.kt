/*
 * Holds a merchant's id and name plus optional logo and icon URLs, mapped from JSON by Gson and
 * passed between Android components as a Parcelable. Every field carries @Expose, so a Gson
 * instance built with excludeFieldsWithoutExposeAnnotation still maps all four.
 */
package co.tallato.domain.model.incomm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Merchant(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("logo_url")
    val logoUrl: String?,
    @Expose
    @SerializedName("icon_url")
    val iconUrl: String?
) : Parcelable {
    /**
     * Order must match writeToParcel. id and name throw at the !! when the parcel holds null,
     * while logoUrl and iconUrl may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(logoUrl)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Merchant> {
        override fun createFromParcel(parcel: Parcel): Merchant {
            return Merchant(parcel)
        }

        override fun newArray(size: Int): Array<Merchant?> {
            return arrayOfNulls(size)
        }
    }
}
