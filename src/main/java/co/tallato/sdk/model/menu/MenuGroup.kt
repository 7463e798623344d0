/*
 * A titled section of a menu asset, which screens can pass around as a Parcelable. Every parameter
 * has a default, so a key missing from the JSON keeps its default, such as an empty item list.
 */
package co.tallato.sdk.model.menu

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MenuGroup(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("header") val header: String? = null,
        @SerializedName("footer") val footer: String? = null,
        @SerializedName("selected_image") val selectedImage: String? = null,
        @SerializedName("menu_items") val menuItems: List<MenuItem> = emptyList()
) : Parcelable
