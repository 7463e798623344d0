/*
 * Holds a profile response parsed by Gson, with organization details, user and device app
 * installation. Each is nullable, so a JSON key that is absent leaves its field null.
 */
package co.tallato.domain.model.common.api_response_data

import co.tallato.sdk.model.common.OrganizationDetails
import co.tallato.sdk.model.common.User
import co.tallato.sdk.model.user.DeviceAppInstallation

import com.google.gson.annotations.SerializedName

data class UserProfileData(
    @SerializedName("organization_details")
    val organizationDetails: OrganizationDetails?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("device_app_installation")
    private val deviceAppInstallation: DeviceAppInstallation?
)
