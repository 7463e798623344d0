/*
 * Barcode settings within the pass configuration: an integer refresh rate and a payload type name.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class BarcodeValidation(
        @SerializedName("refresh_rate") val refreshRate: Int?,
        @SerializedName("payload_type") val payloadType: String?
)
