/*
 * Holds the stored value, fare list and transfer time for a fare medium, mapped from JSON and
 * passed between components as a Parcelable. The fare list is written as a count followed by each
 * Fare's own parcel form, and createFromParcel reads it back through Fare.CREATOR. Any change to
 * Fare's parcel layout therefore changes this layout too. equals and hashCode cover all three
 * fields, with fares compared as lists.
 */
package co.tallato.domain.model.fare_medium.fare_contents

import android.os.Parcel
import android.os.Parcelable

import co.tallato.domain.model.fare_medium.fares.Fare

import com.google.gson.annotations.SerializedName

data class FareMediumContents(
    @SerializedName("stored_value")
    val storedValue: String?,

    @SerializedName("fares")
    val fares: List<Fare>,

    @SerializedName("transfer_time")
    val transferTime: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(storedValue)
        // The count comes first so the reader knows how many fares to rebuild. Two fares write
        // storedValue, 2, fare one, fare two, then transferTime.
        dest.writeInt(fares.size)
        for (i in fares) {
            i.writeToParcel(dest, 0)
        }
        dest.writeString(transferTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FareMediumContents) return false

        if (storedValue != other.storedValue) return false
        if (fares != other.fares) return false
        if (transferTime != other.transferTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = storedValue?.hashCode() ?: 0
        result = 31 * result + fares.hashCode()
        result = 31 * result + (transferTime?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<FareMediumContents> {
        override fun createFromParcel(parcel: Parcel): FareMediumContents {
            val storedValue = parcel.readString()
            // Fares are written as a count followed by each fare
            val size = parcel.readInt()
            // Pre-sized with the count just read. A count of zero yields an empty list, and the
            // loop does not run.
            val fares = ArrayList<Fare>(size)
            for (index in 0 until size) {
                fares.add(Fare.CREATOR.createFromParcel(parcel))
            }
            val transferTime = parcel.readString()
            return FareMediumContents(
                storedValue = storedValue,
                fares = fares,
                transferTime = transferTime
            )
        }

        override fun newArray(size: Int): Array<FareMediumContents?> {
            return arrayOfNulls(size)
        }
    }
}
