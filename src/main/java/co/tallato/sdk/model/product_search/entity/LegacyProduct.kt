package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The product of the older catalogue a product stands for; orders name it by this uuid. */
@Parcelize
data class LegacyProduct(
        @SerializedName("uuid") val uuid: String? = null
) : Parcelable
