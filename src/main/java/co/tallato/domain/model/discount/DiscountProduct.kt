/*
 * Describes one product line for discount calculations, keyed for Gson and Parcelable. It holds
 * the original and sale prices, the discounted price, uuid, quantity and discount percentage, and
 * all of them are nullable. The parcel constructor must read the fields in the exact order
 * writeToParcel emits them. DiscountCalculationRequest and DiscountData depend on this when they
 * embed product records inline in their own parcels.
 */
package co.tallato.domain.model.discount

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscountProduct(
    @SerializedName("original_price")
    private val originalPrice: Int?,
    @SerializedName("sale_price")
    private val salePrice: Int?,
    @SerializedName("discounted_price")
    private val discountedPrice: Int?,
    @SerializedName("product_uuid")
    private val productUuid: String?,
    @SerializedName("qty")
    private val qty: Int?,
    @SerializedName("discount_percentage")
    private val discountPercentage: Double?
) : Parcelable {

    // Nullable numbers are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each number is written as a flag plus a value, and the uuid as a plain string. For example,
     * originalPrice 500 and salePrice null give the ints 1, 500, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (originalPrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(originalPrice)
        } else {
            parcel.writeInt(0)
        }
        if (salePrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(salePrice)
        } else {
            parcel.writeInt(0)
        }
        if (discountedPrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(discountedPrice)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(productUuid)
        if (qty != null) {
            parcel.writeInt(1)
            parcel.writeInt(qty)
        } else {
            parcel.writeInt(0)
        }
        if (discountPercentage != null) {
            parcel.writeInt(1)
            // The percentage uses writeDouble, so the constructor reads it with readDouble.
            // Reading it any other way would misalign whatever the enclosing parcel holds next.
            parcel.writeDouble(discountPercentage)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscountProduct> {
        override fun createFromParcel(parcel: Parcel): DiscountProduct {
            return DiscountProduct(parcel)
        }

        override fun newArray(size: Int): Array<DiscountProduct?> {
            return arrayOfNulls(size)
        }
    }
}
