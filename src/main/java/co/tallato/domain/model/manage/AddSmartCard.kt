/*
 * Carries a smart card's id, printed number and customer account id. Gson reads them from JSON
 * under the names "Id", "PrintedNumber" and "CustomerAccountId", and Android can pass the object
 * between components as a Parcelable.
 */
package co.tallato.domain.model.manage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddSmartCard(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("PrintedNumber")
    val printedNumber: String? = null,
    @SerializedName("CustomerAccountId")
    val customerAccountId: String? = null
): Parcelable {
    /**
     * Reads the three strings back by position, in the same order writeToParcel writes them.
     * Changing either order would swap field values, and a null string comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(printedNumber)
        parcel.writeString(customerAccountId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddSmartCard> {
        override fun createFromParcel(parcel: Parcel): AddSmartCard {
            return AddSmartCard(parcel)
        }

        override fun newArray(size: Int): Array<AddSmartCard?> {
            return arrayOfNulls(size)
        }
    }

}
