package co.tallato.sdk.model.menu

import android.os.Parcelable
import co.tallato.sdk.model.common.Action
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** An entry of a menu asset (navigation, settings, more info, card details). */
@Parcelize
data class MenuItem(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("header") val header: String? = null,
        @SerializedName("selected_image") val selectedImage: String = "",
        @SerializedName("should_hide") var shouldHide: Boolean = false,
        @SerializedName("action") val action: Action? = null
) : Parcelable
