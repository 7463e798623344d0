package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The organization selling a product; legacyUuid is its uuid in conf.json. */
@Parcelize
data class Organization(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("legacy_uuid") val legacyUuid: String? = null
) : Parcelable
