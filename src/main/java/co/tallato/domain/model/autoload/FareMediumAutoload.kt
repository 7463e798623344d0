/*
 * Wraps an optional Autoload under the JSON key autoload. It parcels it by writing a presence flag
 * followed, when present, by the Autoload's own fields, which the Parcel constructor reads back
 * through Autoload.CREATOR.
 */
package co.tallato.domain.model.autoload

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Wraps the [Autoload] of a fare medium.
 */
data class FareMediumAutoload(@SerializedName("autoload")
                              val autoload: Autoload?) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0)
            Autoload.CREATOR.createFromParcel(parcel)
        else
            null) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested Autoload writes straight into this parcel rather than as a separate object,
        // so the reader must call Autoload.CREATOR.createFromParcel at exactly this point.
        if (autoload != null) {
            parcel.writeInt(1)
            autoload.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FareMediumAutoload> {
        override fun createFromParcel(parcel: Parcel): FareMediumAutoload {
            return FareMediumAutoload(parcel)
        }

        override fun newArray(size: Int): Array<FareMediumAutoload?> {
            return arrayOfNulls(size)
        }
    }
}
