/*
 * Holds a customer's identity and contact details, mapped from JSON by Gson and carried across
 * Android components as a Parcelable. writeToParcel writes the four strings as uuid, full name,
 * email and phone. The parcel constructor reads them back by position in that same order, so
 * adding or moving a field means changing both sides together.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("user_uuid") private val userUuid: String,
    @SerializedName("full_name") private val fullName: String,
    @SerializedName("email") private val email: String,
    @SerializedName("phone") private val phone: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userUuid)
        parcel.writeString(fullName)
        parcel.writeString(email)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the class's static Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel): Customer {
            return Customer(parcel)
        }

        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }
}
