package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The colours (#RRGGBB) a product is shown with. */
@Parcelize
data class Theme(
        @SerializedName("background_color") val backgroundColor: String? = null,
        @SerializedName("text_color") val textColor: String? = null
) : Parcelable
