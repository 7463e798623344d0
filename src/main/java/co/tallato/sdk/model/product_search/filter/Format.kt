package co.tallato.sdk.model.product_search.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** How a filter field's input is checked. */
@Parcelize
data class Format(
        @SerializedName("pattern") val pattern: String? = null,
        @SerializedName("max_length") val maxLength: Int? = null
) : Parcelable
