/*
 * Holds the region string from the conf's domain section.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Domain(
        @SerializedName("region") val region: String?
)
