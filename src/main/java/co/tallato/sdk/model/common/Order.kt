package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A past order of the user, as order history and receipts show it. Amounts in minor units. */
@Parcelize
data class Order(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("reference_number") val referenceNumber: String? = null,
        @SerializedName("order_items") val orderItems: List<OrderItem>? = null,
        @SerializedName("total") val total: Int = 0,
        @SerializedName("original_total") val originalTotal: Int = 0,
        @SerializedName("total_order_discount") val totalOrderDiscount: Int = 0,
        @SerializedName("refund") val refund: Int = 0,
        @SerializedName("payment_status") val paymentStatus: String? = null,
        @SerializedName("payment_type") val paymentType: String? = null,
        @SerializedName("payments") val payments: List<Payment>? = null,
        @SerializedName("time_purchased") val timePurchased: String? = null
) : Parcelable
