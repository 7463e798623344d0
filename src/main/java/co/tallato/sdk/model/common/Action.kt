package co.tallato.sdk.model.common

import android.os.Parcelable
import co.tallato.sdk.model.menu.MenuGroup
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What a menu item does. The type says which of the other fields applies: "email", "phone",
 * "menu_group" (menuGroups), "deep_link" (androidStore), "static_resource", "action_sheet"
 * (actionSheet), or a screen of the app.
 */
@Parcelize
data class Action(
        @SerializedName("type") val type: String? = null,
        @SerializedName("screen") var screen: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("android_store") val androidStore: String? = null,
        @SerializedName("hyperlink") val hyperlink: String? = null,
        @SerializedName("action_sheet") val actionSheet: String? = null,
        @SerializedName("menu_groups") val menuGroups: List<MenuGroup>? = null
) : Parcelable {

    val isActionSheet: Boolean
        get() = isType("action_sheet")

    fun isEmail() = isType("email")

    fun isPhone() = isType("phone")

    fun isMenuGroup() = isType("menu_group")

    fun isDeepLink() = isType("deep_link")

    fun isStaticResource() = isType("static_resource")

    private fun isType(name: String) = type.equals(name, ignoreCase = true)
}
