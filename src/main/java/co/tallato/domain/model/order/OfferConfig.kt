/*
 * Holds an offer configuration with offer codes, usage and discount types and price adjustments,
 * mapped from JSON by Gson and flattened into a Parcel for Android. writeToParcel and the parcel
 * constructor share one positional layout. Strings go straight through writeString, while nested
 * objects and lists are guarded by flags and sizes and hand off to OfferCode and PriceAdjustment
 * for their own contents. Kotlin evaluates constructor arguments left to right, which is what
 * makes the reads line up with the write order.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OfferConfig(
    @SerializedName("time_modified") private val timeModified: String? = null,
    @SerializedName("offer_codes") val offerCodes: List<OfferCode?>? = null,
    @SerializedName("usage_type") val usageType: String? = null,
    @SerializedName("price_adjustment") private val priceAdjustment: PriceAdjustment? = null,
    @SerializedName("price_adjustments") val priceAdjustments: List<PriceAdjustment>? = null,
    @SerializedName("time_created") private val timeCreated: String? = null,
    @SerializedName("discount_type") private val discountType: String? = null,
    @SerializedName("uuid") private val uuid: String? = null,
    @SerializedName("status") private val status: String? = null
) : Parcelable {
    // Nullable values are preceded by a 1/0 presence flag; lists also carry their size.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The lambda runs once per index, in order, and each call reads one element flag and,
            // when that flag is 1, a whole OfferCode.
            List(parcel.readInt()) {
                if (parcel.readInt() != 0) OfferCode.CREATOR.createFromParcel(parcel) else null
            }
        } else null,
        parcel.readString(),
        if (parcel.readInt() != 0) PriceAdjustment.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // These elements carry no per-element flag because the list type does not allow null
            // entries.
            List(parcel.readInt()) { PriceAdjustment.CREATOR.createFromParcel(parcel) }
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeModified)
        if (offerCodes != null) {
            parcel.writeInt(1)
            // For example, [codeA, null] writes 1 and 2, then 1 followed by codeA's five strings,
            // then 0.
            parcel.writeInt(offerCodes.size)
            for (offerCode in offerCodes) {
                if (offerCode != null) {
                    parcel.writeInt(1)
                    offerCode.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(usageType)
        // The single priceAdjustment is parcelled separately from the priceAdjustments list and
        // sits between usageType and that list.
        if (priceAdjustment != null) {
            parcel.writeInt(1)
            priceAdjustment.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (priceAdjustments != null) {
            parcel.writeInt(1)
            parcel.writeInt(priceAdjustments.size)
            for (adjustment in priceAdjustments) {
                adjustment.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(timeCreated)
        parcel.writeString(discountType)
        parcel.writeString(uuid)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferConfig> {
        override fun createFromParcel(parcel: Parcel): OfferConfig {
            return OfferConfig(parcel)
        }

        override fun newArray(size: Int): Array<OfferConfig?> {
            return arrayOfNulls(size)
        }
    }
}
