/*
 * Holds the "message" string that Gson reads from JSON. The field is private and has no getter, so
 * other code sees it only through toString, equals and hashCode.
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

class UPassEligibilityResponseData {
    @SerializedName("message")
    private var message: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UPassEligibilityResponseData) return false
        return message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UPassEligibilityResponseData(message=$message)"
    }
}
