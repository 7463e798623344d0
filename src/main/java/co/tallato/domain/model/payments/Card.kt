/*
 * Represents a saved payment card read from JSON by Gson, and carries it through Parcel.
 * writeToParcel and CREATOR must keep the same field order: uuid, nickname, typeId, typeName,
 * lastFour and expirationDate, then the two flags as ints. All fields are non-null, so unlike the
 * nullable order models, no presence markers are written.
 */
package co.tallato.domain.model.payments

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Card(

        @SerializedName("uuid") private val uuid: String,
        @SerializedName("nickname") private val nickname: String,
        @SerializedName("type_id") private val typeId: Int,
        @SerializedName("type_name") private val typeName: String,
        @SerializedName("last_four") private val lastFour: String,
        @SerializedName("expiration_date") private val expirationDate: String,
        @SerializedName("cvv_required") private val cvvRequired: Boolean,
        @SerializedName("is_default") private val isDefault: Boolean

) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(nickname)
        dest.writeInt(typeId)
        dest.writeString(typeName)
        dest.writeString(lastFour)
        dest.writeString(expirationDate)
        // Each Boolean is written as 1 for true and 0 for false, and the reader treats any
        // non-zero int as true.
        dest.writeInt(if (cvvRequired) 1 else 0)
        dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            override fun createFromParcel(`in`: Parcel): Card {
                // The !! asserts that each string is present. A null string in the parcel throws a
                // NullPointerException here instead of producing a Card with a null field.
                return Card(
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt(),
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt() != 0,
                        `in`.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Card?> {
                return arrayOfNulls(size)
            }
        }
    }
}
