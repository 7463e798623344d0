/*
 * Holds the "institutions" array that Gson reads from JSON; the list is read-only outside the
 * class.
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

class InstitutionListData {
    @SerializedName("institutions")
    var institutions: List<Institution>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstitutionListData) return false
        // Compares the lists element by element, which relies on Institution.equals. Two objects
        // whose lists are both null are equal.
        return institutions == other.institutions
    }

    override fun hashCode(): Int {
        return institutions?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InstitutionListData(institutions=$institutions)"
    }
}
