/*
 * Gson body that pays an existing order: its payments and items, plus process, total, the discount
 * fields and payment_type, under the same JSON names CreateOrder uses.
 */
package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** The body that pays an order created before. */
class MakePayment {
    @SerializedName("payments") var payments: List<Payment>? = null
    @SerializedName("items") var items: List<Item>? = null
    @SerializedName("process") var process: Boolean = false
    @SerializedName("total") var total: String? = null
    @SerializedName("deep_link_discount_enabled") var deepLinkDiscountEnabled: Boolean = false
    @SerializedName("discount_serve_uuid") var discountServeUuid: String? = null
    @SerializedName("payment_type") var paymentType: String? = null
}
