/*
 * Bundles the products and the discount to apply in a discount calculation request, keyed for Gson
 * and Parcelable. The parcel holds the product list first, with each product written inline by
 * DiscountProduct's writeToParcel, and then the optional Discount. The constructor reads them back
 * in that same order.
 */
package co.tallato.domain.model.discount

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscountCalculationRequest(
    @SerializedName("products")
    private val products: List<DiscountProduct>?,
    @SerializedName("discount")
    private val discount: Discount?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Reads exactly the count the writer stored. For example, a count of 2 consumes two
            // DiscountProduct records before the Discount flag is read.
            var count = parcel.readInt()
            val list = ArrayList<DiscountProduct>(count)
            while (count != 0) {
                list.add(DiscountProduct.createFromParcel(parcel))
                count--
            }
            list
        } else {
            null
        },
        if (parcel.readInt() != 0) Discount.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (products != null) {
            parcel.writeInt(1)
            parcel.writeInt(products.size)
            for (product in products) {
                product.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (discount != null) {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountCalculationRequest> {
        override fun createFromParcel(parcel: Parcel): DiscountCalculationRequest {
            return DiscountCalculationRequest(parcel)
        }

        override fun newArray(size: Int): Array<DiscountCalculationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
