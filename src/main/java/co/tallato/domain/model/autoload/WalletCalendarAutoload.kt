/*
 * Carries an autoload setting tied to a card or PayPal identifier. Gson maps it from JSON keys
 * such as threshold_amount and amount onto the same property names the Autoload model uses, and it
 * is parcelled field by field. writeToParcel and the Parcel constructor share one fixed order. The
 * only nullable Int is framed by a presence flag, so any change to one side must be mirrored on
 * the other.
 */
package co.tallato.domain.model.autoload

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Unlike Autoload, the threshold and value come from threshold_amount and amount, and there is no
 * id field, so the two models do not share one JSON shape.
 */
data class WalletCalendarAutoload(@SerializedName("threshold_amount")
                                  val autoloadThresholdValue: Int,
                                  @SerializedName("amount")
                                  val autoloadValue: Int,
                                  @SerializedName("card_uuid")
                                  val cardUuid: String?,
                                  @SerializedName("autoload_config_name")
                                  val autoloadConfigName: String?,
                                  @SerializedName("autoload_config_value_id")
                                  val autoloadConfigValueId: Int?,
                                  @SerializedName("autoload_config_value")
                                  val autoloadConfigValue: String?,
                                  @SerializedName("paypal_uuid")
                                  val paypalUuid: String?) : Parcelable {
    /**
     * Reads the two ints, the card uuid, the config name, the flagged config value id, then the
     * config value and PayPal uuid, matching writeToParcel's order exactly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(autoloadThresholdValue)
        parcel.writeInt(autoloadValue)
        parcel.writeString(cardUuid)
        parcel.writeString(autoloadConfigName)
        // Writes 1 then the id when set, or just 0 when null. The constructor checks that flag
        // before deciding whether to read the id.
        if (autoloadConfigValueId != null) {
            parcel.writeInt(1)
            parcel.writeInt(autoloadConfigValueId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(autoloadConfigValue)
        parcel.writeString(paypalUuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletCalendarAutoload> {
        override fun createFromParcel(parcel: Parcel): WalletCalendarAutoload {
            return WalletCalendarAutoload(parcel)
        }

        override fun newArray(size: Int): Array<WalletCalendarAutoload?> {
            return arrayOfNulls(size)
        }
    }
}
