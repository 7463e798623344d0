/*
 * Holds an institution's id and name as Gson reads them from JSON. Private setters leave both
 * fields read-only to other code.
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

class Institution {
    @SerializedName("institution_id")
    var institutionId: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Institution) return false
        return institutionId == other.institutionId && name == other.name
    }

    /**
     * Mixes the two nullable fields with a multiplier of 31, counting null as 0, so two equal
     * objects get the same hash. If both fields are null, the result is 0.
     */
    override fun hashCode(): Int {
        var result = (institutionId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return ("Institution(institutionId=$institutionId, " +
                "name=$name)")
    }
}
