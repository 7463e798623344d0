package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A postal address of the user; type says which one (e.g. "Shipping", "Billing"). */
@Parcelize
data class Address(
        @SerializedName("type") val type: String? = null,
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("line1") val line1: String? = null,
        @SerializedName("line2") val line2: String? = null,
        @SerializedName("postal_code") val postalCode: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("province") val province: String? = null,
        @SerializedName("country") val country: String? = null
) : Parcelable
