/*
 * Google Pay settings inside the purchase options: the merchant id and gateway name.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class GooglePayConfiguration(
        @SerializedName("merchant_id") val merchantId: String?,
        @SerializedName("gateway") val gateway: String?
)
