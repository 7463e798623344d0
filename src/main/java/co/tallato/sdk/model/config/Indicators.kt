package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Colours of the success and error indicators, as #RRGGBB. */
data class Indicators(
        @SerializedName("success") val success: String?,
        @SerializedName("error") val error: String?
)
