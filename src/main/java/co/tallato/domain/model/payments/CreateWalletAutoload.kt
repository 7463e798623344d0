/*
 * Bundles a wallet's autoload settings and its sdk Payment list into a body that Gson can
 * serialize. The class is plain, so equals, hashCode and toString are written out by hand, and
 * together they cover all six properties. The properties are private vars with no accessors, so
 * outside code only sees them through these methods and through Gson serialization.
 */
package co.tallato.domain.model.payments

import co.tallato.sdk.post_body.Payment

import com.google.gson.annotations.SerializedName

class CreateWalletAutoload(
        @SerializedName("autoload_value") private var autoloadValue: Int,
        @SerializedName("autoload_threshold_value") private var autoloadThresholdValue: Int,
        @SerializedName("is_enable_auto_load") private var isEnableAutoLoad: Boolean,
        @SerializedName("payments") private var payments: List<Payment>,
        @SerializedName("wallet_uuid") private var walletUuid: String,
        @SerializedName("auto_load_value_id") private var autoloadValueId: Int?
) {
    /**
     * Identity is checked first. Otherwise the other object must be a CreateWalletAutoload that
     * matches on every property. The payments are compared with List equality, and a null
     * autoloadValueId equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CreateWalletAutoload) {
            if (autoloadValue != other.autoloadValue) return false
            if (autoloadThresholdValue != other.autoloadThresholdValue) return false
            if (isEnableAutoLoad != other.isEnableAutoLoad) return false
            if (payments != other.payments) return false
            if (walletUuid != other.walletUuid) return false
            if (autoloadValueId != other.autoloadValueId) return false
            return true
        }
        return false
    }

    /**
     * The fields are combined with a multiplier of 31, in the same order as equals. True adds 1
     * and a null autoloadValueId adds 0. For example, 10, 5 and true give 31*(31*10+5)+1 = 9766
     * before the remaining fields are folded in. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = autoloadValue
        result = 31 * result + autoloadThresholdValue
        result = 31 * result + (if (isEnableAutoLoad) 1 else 0)
        result = 31 * result + payments.hashCode()
        result = 31 * result + walletUuid.hashCode()
        result = 31 * result + (autoloadValueId?.hashCode() ?: 0)
        return result
    }

    /**
     * Produces text like CreateWalletAutoload(autoloadValue=10, ..., autoloadValueId=null), with
     * the payments rendered by the list's own toString.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CreateWalletAutoload")
        sb.append("(autoloadValue=").append(autoloadValue).append(", ")
        sb.append("autoloadThresholdValue=").append(autoloadThresholdValue).append(", ")
        sb.append("isEnableAutoLoad=").append(isEnableAutoLoad).append(", ")
        sb.append("payments=").append(payments).append(", ")
        sb.append("walletUuid=").append(walletUuid).append(", ")
        sb.append("autoloadValueId=").append(autoloadValueId).append(")")
        return sb.toString()
    }


}
