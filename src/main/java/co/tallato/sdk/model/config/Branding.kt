/*
 * Colour settings, both indicators and themes, for an organization or a child organization.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Branding(
        @SerializedName("indicators") val indicators: Indicators?,
        @SerializedName("themes") val themes: Themes
)
