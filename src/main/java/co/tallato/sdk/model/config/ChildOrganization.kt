/*
 * A sub-organization in Organization.childOrganizations. It has its own branding and repeats the
 * parent's two display flags, so each child can set them separately.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class ChildOrganization(
        @SerializedName("uuid") val uuid: String,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("branding") val branding: Branding,
        @SerializedName("multi_passes_activation") val multiPassesActivation: Boolean?,
        @SerializedName("is_display_long_name_for_od") val isDisplayLongNameForOd: Boolean?
)
