package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** One theme of the branding; each colour is a #RRGGBB string. */
data class ThemeColors(
        @SerializedName("primary_color") val primaryColor: String?,
        @SerializedName("secondary_color") val secondaryColor: String?,
        @SerializedName("accent_color") val accentColor: String?,
        @SerializedName("background_color") val backgroundColor: String?
)
