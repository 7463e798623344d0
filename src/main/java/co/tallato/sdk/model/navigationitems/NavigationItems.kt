package co.tallato.sdk.model.navigationitems

import co.tallato.sdk.model.menu.MenuItem
import com.google.gson.annotations.SerializedName

/** The navigation_<locale>.json asset: the drawer's entries. */
data class NavigationItems(
        @SerializedName("navigation_items") val navigationItems: List<MenuItem>? = null
)
