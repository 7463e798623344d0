/*
 * Wraps the list of selectable options for a form field and parcels it as a count followed by each
 * option in turn. The parcel constructor reads that count and rebuilds the same number of options,
 * so an empty list round-trips as a single zero.
 */
package co.tallato.domain.model.authentication

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SelectData(@SerializedName("allOptions") val allOptions: MutableList<SelectOption> = mutableListOf()) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<SelectOption>().apply { for(i in 0 until parcel.readInt()) add(SelectOption.CREATOR.createFromParcel(parcel)) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(allOptions.size)
        for(item in allOptions) item.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectData> {
        override fun createFromParcel(parcel: Parcel): SelectData {
            return SelectData(parcel)
        }

        override fun newArray(size: Int): Array<SelectData?> {
            return arrayOfNulls(size)
        }
    }
}
