package co.tallato.sdk.model.more_info

import co.tallato.sdk.model.menu.MenuGroup
import com.google.gson.annotations.SerializedName

/** The more_menu_<locale>.json and fare_medium_card_details_<locale>.json assets. */
data class MoreInfoList(
        @SerializedName("menu_groups") val menuGroups: List<MenuGroup>? = null,
        @SerializedName("signed_in_menu_groups") val signedInMenuGroups: List<MenuGroup>? = null,
        @SerializedName("signed_out_menu_groups") val signedOutMenuGroups: List<MenuGroup>? = null
)
