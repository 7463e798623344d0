/*
 * Holds an account number, icon URL and organisation name that Gson fills from JSON. It also
 * implements Parcelable so it can pass between Android components, with the parcel constructor
 * reading the three strings back in the order writeToParcel writes them.
 */
package co.tallato.domain.model.incomm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IncommBarcodeDetail(
    @SerializedName("account_number")
    val accountNumber: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("org_name")
    val orgName: String
) : Parcelable {
    /**
     * Reads accountNumber, iconUrl, then orgName. A null string read here throws
     * NullPointerException at the !! instead of building an object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(iconUrl)
        parcel.writeString(orgName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncommBarcodeDetail> {
        override fun createFromParcel(parcel: Parcel): IncommBarcodeDetail {
            return IncommBarcodeDetail(parcel)
        }

        override fun newArray(size: Int): Array<IncommBarcodeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
