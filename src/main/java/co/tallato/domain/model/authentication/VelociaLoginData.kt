/*
 * Holds the redirect URL from a login response. Equality, hash and string form depend only on that
 * URL.
 */
package co.tallato.domain.model.authentication

import com.google.gson.annotations.SerializedName

class VelociaLoginData  {
    @SerializedName("redirectUrl")
    var redirectUrl: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is VelociaLoginData -> false
            else -> this.redirectUrl == other.redirectUrl
        }
    }

    override fun hashCode(): Int {
        // A null URL hashes to 0 through Kotlin's nullable hashCode extension.
        return redirectUrl.hashCode()
    }

    override fun toString(): String {
        return "VelociaLoginData(redirectUrl=$redirectUrl)"
    }
}
