/*
 * A locale that the configuration offers: language and country codes, a default flag, and optional
 * date and time display formats.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class SupportedLocale(
        @SerializedName("is_default") val isDefault: Boolean,
        @SerializedName("language_code") val languageCode: String,
        @SerializedName("country_code") val countryCode: String,
        @SerializedName("date_display_format") val dateDisplayFormat: String?,
        @SerializedName("time_display_format") val timeDisplayFormat: String?
)
