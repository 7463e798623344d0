package co.tallato.sdk.model.settings

import co.tallato.sdk.model.menu.MenuGroup
import com.google.gson.annotations.SerializedName

/** The settings_<locale>.json asset. */
data class SettingsList(
        @SerializedName("signed_in_menu_groups") val signedInMenuGroups: List<MenuGroup>? = null,
        @SerializedName("signed_out_menu_groups") val signedOutMenuGroups: List<MenuGroup>? = null
)
