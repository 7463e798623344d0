/*
 * Holds a required, non-null fare media UUID serialized as "faremedia_uuid".
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

data class UPassEligibilityRequestData (
    @SerializedName("faremedia_uuid")
    val fareMediaUuid:String
)
