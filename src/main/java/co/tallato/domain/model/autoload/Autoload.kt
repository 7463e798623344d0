/*
 * Holds one autoload setting as Gson reads it from the JSON names in its annotations, and turns it
 * into and out of an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: id, threshold, value, config name, config value id, config value. The
 * CREATOR companion is the entry point Android uses to rebuild instances.
 */
package co.tallato.domain.model.autoload

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Represents an Autoload.
 *
 * @property id The id of the autoload
 * @property autoloadThresholdvalue The threshold value at which credit is reloaded.
 * @property autoloadValue The value that is reloaded once the threshold is reached.
 */
data class Autoload(@SerializedName("id")
                    val id: String?,
                    @SerializedName("autoload_thresholdvalue")
                    val autoloadThresholdvalue: Int,
                    @SerializedName("autoload_value")
                    val autoloadValue: Int,
                    @SerializedName("autoload_config_name")
                    val autoloadConfigName: String?,
                    @SerializedName("autoload_config_value_id")
                    val autoloadConfigValueId: Int?,
                    @SerializedName("autoload_config_value")
                    val autoloadConfigValue: String?) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. The nullable config value id comes after a
     * presence flag, so a leading 0 yields null and no further int is read for that field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(autoloadThresholdvalue)
        parcel.writeInt(autoloadValue)
        parcel.writeString(autoloadConfigName)
        // Writes a presence flag and then the value. An id of 7 writes 1 then 7, while null writes
        // only 0, which is what the Parcel constructor expects.
        if (autoloadConfigValueId != null) {
            parcel.writeInt(1)
            parcel.writeInt(autoloadConfigValueId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(autoloadConfigValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Autoload> {
        override fun createFromParcel(parcel: Parcel): Autoload {
            return Autoload(parcel)
        }

        override fun newArray(size: Int): Array<Autoload?> {
            return arrayOfNulls(size)
        }
    }
}
