package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The product an order item is for. */
@Parcelize
data class OrderProduct(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("organization_uuid") val organizationUuid: String? = null,
        @SerializedName("type_name") val typeName: String? = null
) : Parcelable
