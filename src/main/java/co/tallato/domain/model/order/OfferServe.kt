/*
 * Pairs a title and uuid with an optional OfferConfig, mapped from JSON by Gson and made
 * Parcelable. Its parcel starts with a 1/0 flag for the config, followed by the config's full
 * layout and then the two strings. Reading therefore depends on OfferConfig taking exactly as much
 * as it wrote.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OfferServe(
    @SerializedName("offer_config") val offerConfig: OfferConfig? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("uuid") val uuid: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) OfferConfig.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // offerConfig is a val, so this null check smart-casts it for the call below.
        if (offerConfig != null) {
            parcel.writeInt(1)
            offerConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferServe> {
        override fun createFromParcel(parcel: Parcel): OfferServe {
            return OfferServe(parcel)
        }

        override fun newArray(size: Int): Array<OfferServe?> {
            return arrayOfNulls(size)
        }
    }
}
