package co.tallato.sdk.model.product_search.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One value a filter field offers. */
@Parcelize
data class FieldValue(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("value") val value: String? = null
) : Parcelable
