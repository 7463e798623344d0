package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** A free-text search: the products must match the conditions. */
data class Search(
        @SerializedName("conditions") val conditions: List<String>
)
