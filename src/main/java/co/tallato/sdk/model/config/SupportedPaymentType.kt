/*
 * One payment type that the configuration supports, named by its type string.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class SupportedPaymentType(
        @SerializedName("type") val type: String?
)
