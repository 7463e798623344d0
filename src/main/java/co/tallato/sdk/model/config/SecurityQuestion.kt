/*
 * Configuration flags for security questions; a flag is null when its key is absent.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class SecurityQuestion(
        @SerializedName("is_enabled") val isEnabled: Boolean?,
        @SerializedName("block_app_access") val blockAppAccess: Boolean?
)
