/*
 * Pass validation and display settings for the organization. Pass view rows and fare medium rows
 * share one list type, in which each entry names a shown item and its row number.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class PassConfiguration(
        @SerializedName("photo_validation") val photoValidation: PhotoValidation?,
        @SerializedName("barcode_validation") val barcodeValidation: BarcodeValidation?,
        @SerializedName("pass_view_row_configuration") val passViewRowConfiguration: List<PassViewRowConfiguration>?,
        @SerializedName("fare_medium_row_configuration") val fareMediumRowConfiguration: List<PassViewRowConfiguration>?
)
