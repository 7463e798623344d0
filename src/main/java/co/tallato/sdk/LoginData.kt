package co.tallato.sdk

import co.tallato.sdk.model.common.OrganizationDetails
import co.tallato.sdk.model.common.User
import com.google.gson.annotations.SerializedName

/** What the accounts backend says of the signed-in user (the data of doLogin's response). */
data class LoginData(
        @SerializedName("user") val user: User?,
        @SerializedName("organization_details") val organizationDetails: OrganizationDetails?
)
