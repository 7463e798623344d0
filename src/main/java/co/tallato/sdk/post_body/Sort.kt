/*
 * Gson sort rule for a search: a field name and its order.
 */
package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

data class Sort(
        @SerializedName("field") val field: String,
        @SerializedName("order") val order: String
)
