/*
 * Names a discount type and a percentage, both kept as nullable strings, for Gson and for Parcel
 * transfer. The two strings are written and read in the same order.
 */
package co.tallato.domain.model.discount

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("discount_type")
    private val discountType: String?,
    @SerializedName("discount_percentage")
    private val discountPercentage: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(discountType)
        dest.writeString(discountPercentage)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Discount> {
            override fun createFromParcel(source: Parcel): Discount = Discount(source)
            override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
        }
    }
}
