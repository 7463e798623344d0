/*
 * Request body for posting an autoload to a fare medium. Every field is mutable and defaults to
 * null, so callers can fill only what they need before Gson serializes it. It also travels through
 * Android Parcels: writeToParcel emits each field in declaration order and the Parcel constructor
 * reads them back in the same order. Each nullable number or boolean is written as a presence flag
 * (1 or 0), followed by the value only when present. The two methods must therefore stay in
 * lockstep, since adding, removing or reordering a field in one without the other shifts every
 * later read.
 */
package co.tallato.domain.model.autoload

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.post_body.Payment

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Represents the payload for posting an Autoload to an account.
 *
 * @property payments The payment information for the autoload
 * @property faremediaId The id of the fare medium
 * @property lat Latitude
 * @property lon Longitude
 * @property fulfillDigitalPasses Whether to fulfill digital passes
 * @property process Whether to process the request
 * @property saveToDevice Whether to save to the device
 * @property autoloadThresholdValue The threshold value at which credit is reloaded.
 * @property autoloadValue The value added to the fare medium when the autoload triggers.
 * @property autoloadValueId The identifier for the value to be added.
 */
data class PostAutoload(@SerializedName("payments")
                        var payments: List<Payment>? = null,
                        @SerializedName("faremedia_id")
                        var faremediaId: String? = null,
                        @SerializedName("trace_number")
                        var traceNumber: String? = null,
                        @SerializedName("lat")
                        var lat: Double? = null,
                        @SerializedName("lon")
                        var lon: Double? = null,
                        @SerializedName("fulfill_digital_passes")
                        var fulfillDigitalPasses: Boolean?  = null,
                        @SerializedName("process")
                        var process: Boolean?  = null,
                        @SerializedName("save_to_device")
                        var saveToDevice: Boolean? = null,
                        @SerializedName("autoload_threshold_value")
                        var autoloadThresholdValue: Int? = null,
                        @SerializedName("autoload_value")
                        var autoloadValue: Int? = null,
                        @SerializedName("auto_load_value_id")
                        var autoloadValueId: Int? = null) : Parcelable {
    /**
     * The payments list is encoded as a presence flag, then a count, then each Payment through
     * readParcelable. Two payments give the stream 1, 2, payment, payment, a null list is just 0,
     * and an empty list is 1, 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Payment>(size)
            repeat(size) {
                // Uses this class's class loader to resolve the Payment class whose name
                // writeParcelable recorded ahead of each entry.
                list.add(parcel.readParcelable(PostAutoload::class.java.classLoader))
            }
            list
        } else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null)
    {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. The !! assertions repeat the
     * null checks because var properties cannot be smart-cast after the check.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (payments != null) {
            parcel.writeInt(1)
            payments!!.let {
                parcel.writeInt(it.size)
                for(payment in it)
                    // writeParcelable records the Payment's class name before its data, which is
                    // what lets readParcelable rebuild it on the reading side.
                    parcel.writeParcelable(payment, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(faremediaId)
        parcel.writeString(traceNumber)
        // Latitude and longitude each take a flag int, plus a double only when set. A lat of 4.6
        // writes 1 then 4.6, while a null lat writes a lone 0.
        if (lat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lat!!)
        } else {
            parcel.writeInt(0)
        }
        if (lon != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lon!!)
        } else {
            parcel.writeInt(0)
        }
        // Booleans take two ints when set: the flag, then 1 for true or 0 for false. So false is
        // written as 1, 0 and null as a lone 0, which keeps false distinct from absent.
        if (fulfillDigitalPasses != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(fulfillDigitalPasses!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (process != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(process!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (saveToDevice != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(saveToDevice!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The three Int fields use the same flag-then-value form as the Autoload model's config
        // value id, so a threshold of 500 writes 1 then 500.
        if (autoloadThresholdValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(autoloadThresholdValue!!)
        } else {
            parcel.writeInt(0)
        }
        if (autoloadValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(autoloadValue!!)
        } else {
            parcel.writeInt(0)
        }
        if (autoloadValueId != null) {
            parcel.writeInt(1)
            parcel.writeInt(autoloadValueId!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PostAutoload> {
        override fun createFromParcel(parcel: Parcel): PostAutoload {
            return PostAutoload(parcel)
        }

        override fun newArray(size: Int): Array<PostAutoload?> {
            return arrayOfNulls(size)
        }
    }
}
