/*
 * Describes one product and its quantity for a credit pass request, keyed for Gson and sent
 * between Android components as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package co.tallato.domain.model.credit_pass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreditPassItemData(
    @SerializedName("product_uuid")
    private val productUuid: String?,
    @SerializedName("qty")
    private val qty: Int?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    /**
     * Writes the uuid string first, then the flag and value for qty. For example, qty 3 gives the
     * ints 1, 3, and a null qty gives a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productUuid)
        if (qty != null) {
            parcel.writeInt(1)
            parcel.writeInt(qty)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditPassItemData> {
        override fun createFromParcel(parcel: Parcel): CreditPassItemData {
            return CreditPassItemData(parcel)
        }

        override fun newArray(size: Int): Array<CreditPassItemData?> {
            return arrayOfNulls(size)
        }
    }
}
