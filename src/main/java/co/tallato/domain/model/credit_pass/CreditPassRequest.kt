/*
 * Carries the items and two flags of a credit pass request, keyed for Gson and sent as a
 * Parcelable. Writing and reading mirror each other field by field: first the item list, then
 * saveToDevice, then deeplinkCreditEnabled. Each item is written inline by CreditPassItemData's
 * own writeToParcel and read back through its CREATOR.
 */
package co.tallato.domain.model.credit_pass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreditPassRequest(
    @SerializedName("items")
    private val items: List<CreditPassItemData>?,
    @SerializedName("save_to_device")
    private val saveToDevice: Boolean?,
    @SerializedName("deep_link_credit_enabled")
    private val deeplinkCreditEnabled: Boolean?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // The count is the items.size that the writer stored, and the loop reads that many
            // items in turn. An empty list therefore reads back as empty, not as null.
            var count = parcel.readInt()
            val list = ArrayList<CreditPassItemData>(count)
            while (count != 0) {
                list.add(CreditPassItemData.createFromParcel(parcel))
                count--
            }
            list
        } else {
            null
        },
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (saveToDevice != null) {
            parcel.writeInt(1)
            // Booleans are stored as an int 1 or 0 after their flag. So true becomes 1, 1, false
            // becomes 1, 0, and null becomes a single 0.
            parcel.writeInt(if (saveToDevice) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (deeplinkCreditEnabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (deeplinkCreditEnabled) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditPassRequest> {
        override fun createFromParcel(parcel: Parcel): CreditPassRequest {
            return CreditPassRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreditPassRequest?> {
            return arrayOfNulls(size)
        }
    }
}
