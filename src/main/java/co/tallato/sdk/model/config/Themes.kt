/*
 * Groups the branding's colour themes by the screen area each one styles; only the header theme is
 * declared non-null.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Themes(
        @SerializedName("background_theme") val backgroundTheme: ThemeColors?,
        @SerializedName("data_theme") val dataTheme: ThemeColors?,
        @SerializedName("collection_theme") val collectionTheme: ThemeColors?,
        @SerializedName("accent_theme") val accentTheme: ThemeColors?,
        @SerializedName("header_theme") val headerTheme: ThemeColors,
        @SerializedName("navigation_theme") val navigationTheme: ThemeColors?
)
