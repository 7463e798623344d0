package co.tallato.sdk.model.common

import android.os.Parcelable
import co.tallato.sdk.Pass
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One line of an order. A refund line points at the line it credits back (creditedOrderItem),
 * whose passes carry the refunded product's name.
 */
@Parcelize
data class OrderItem(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("translated_label_name") val translatedLabelName: String? = null,
        @SerializedName("product") val product: OrderProduct? = null,
        @SerializedName("quantity") val quantity: Int = 0,
        @SerializedName("price") val price: Int = 0,
        @SerializedName("total") val total: Int = 0,
        @SerializedName("time_purchased") val timePurchased: String? = null,
        @SerializedName("attributes") val attributes: List<Attributes>? = null,
        @SerializedName("filter_attributes") val filterAttributes: FilterAttributes? = null,
        @SerializedName("credited_order_item") val creditedOrderItem: OrderItem? = null,
        @SerializedName("passes") val passes: List<Pass>? = null
) : Parcelable
