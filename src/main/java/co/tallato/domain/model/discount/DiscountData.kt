/*
 * Holds a discount result: serve uuid, discount type, original and discounted prices, and the
 * affected products, keyed for Gson and Parcelable. The serve uuid and both prices are var, so
 * callers may change them after construction. The parcel layout is uuid, type, the two price ints,
 * then the optional product list.
 */
package co.tallato.domain.model.discount

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscountData(
    @SerializedName("discount_serve_uuid")
    var discountServeUuid: String?,
    @SerializedName("discount_type")
    private var discountType: String,
    @SerializedName("original_price")
    var originalPrice: Int,
    @SerializedName("discount_price")
    var discountPrice: Int,
    @SerializedName("products")
    private var products: List<DiscountProduct>?
) : Parcelable {
    // The product list is preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) {
            var count = parcel.readInt()
            val list = ArrayList<DiscountProduct>(count)
            while (count != 0) {
                list.add(DiscountProduct.createFromParcel(parcel))
                count--
            }
            list
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discountServeUuid)
        parcel.writeString(discountType)
        parcel.writeInt(originalPrice)
        parcel.writeInt(discountPrice)
        // Copying the var property into a local lets the null check smart-cast, because a mutable
        // property could change between the check and its use.
        val productList = products
        if (productList != null) {
            parcel.writeInt(1)
            parcel.writeInt(productList.size)
            for (product in productList) {
                product.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountData> {
        override fun createFromParcel(parcel: Parcel): DiscountData {
            return DiscountData(parcel)
        }

        override fun newArray(size: Int): Array<DiscountData?> {
            return arrayOfNulls(size)
        }
    }
}
