package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The product a product is a variant of. */
@Parcelize
data class BaseProduct(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("name") val name: String? = null
) : Parcelable
