/*
 * Holds the photo validation switch; it is null when the key is absent.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class PhotoValidation(
        @SerializedName("photo_validation_enabled") val photoValidationEnabled: Boolean?
)
