/*
 * The top-level organization in Conf, as Gson reads it: identity, branding, supported locales,
 * child organizations and pass settings, plus feature flags. Every field is nullable, so a conf
 * that lacks a section parses with that field null. multiPassesActivation and
 * isDisplayLongNameForOd also appear on each ChildOrganization.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * appRatingConfiguration is a var, so the rating settings can be replaced on a parsed instance
 * without copying the whole object.
 */
data class Organization(
        @SerializedName("uuid") val uuid: String?,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("branding") val branding: Branding?,
        @SerializedName("supported_locales") val supportedLocales: List<SupportedLocale>?,
        @SerializedName("child_organizations") val childOrganizations: List<ChildOrganization>?,
        @SerializedName("pass_configuration") val passConfiguration: PassConfiguration?,
        @SerializedName("app_rating_configuration") var appRatingConfiguration: AppRatingConfig?,
        @SerializedName("enable_transfer_pass_in_use_ticket") val enableTransferPassInUseTicket: Boolean?,
        @SerializedName("is_elert_sdk_enabled") val isElertSdkEnabled: Boolean?,
        @SerializedName("is_elert_sdk_enabled_on_tickets_screen") val isElertSdkEnabledOnTicketsScreen: Boolean?,
        @SerializedName("multi_passes_activation") val multiPassesActivation: Boolean?,
        @SerializedName("is_display_long_name_for_od") val isDisplayLongNameForOd: Boolean?
)
