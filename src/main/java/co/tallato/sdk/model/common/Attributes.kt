package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One key/value attribute of a product, order item or pass (e.g. origin_name, origin_zone). */
@Parcelize
data class Attributes(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null
) : Parcelable
