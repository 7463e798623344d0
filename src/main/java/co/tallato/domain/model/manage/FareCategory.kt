/*
 * Holds one fare category's id and name, which Gson reads from "farecategory_id" and
 * "farecategory_name", and lets the object cross Android components as a Parcelable.
 */
package co.tallato.domain.model.manage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FareCategory(
    @SerializedName("farecategory_id")
    val fareMediaId: String? = null,
    @SerializedName("farecategory_name")
    val fareCategoryName: String? = null
):Parcelable {
    /**
     * Reads the id first and the name second, matching writeToParcel. Swapping either order would
     * put the name into fareMediaId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fareMediaId)
        parcel.writeString(fareCategoryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FareCategory> {
        override fun createFromParcel(parcel: Parcel): FareCategory {
            return FareCategory(parcel)
        }

        override fun newArray(size: Int): Array<FareCategory?> {
            return arrayOfNulls(size)
        }
    }

}
