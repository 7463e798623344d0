/*
 * Gson request body that creates an order, with each property written under its snake_case JSON
 * name. The order's lines go in items and the way it is paid goes in payments, where each Payment
 * carries its own amount. The flags default to false and lat and lon default to 0.0, so these are
 * sent even when unset; null properties are left out under Gson's default settings.
 */
package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** The body that creates (and, with process, pays) an order. */
class CreateOrder {
    @SerializedName("trace_number") var traceNumber: String? = null
    @SerializedName("payments") var payments: List<Payment>? = null
    @SerializedName("process") var process: Boolean = false
    @SerializedName("fulfill_digital_passes") var fulfillDigitalPasses: Boolean = false
    @SerializedName("save_to_device") var saveToDevice: Boolean = false
    @SerializedName("items") var items: List<Item>? = null
    @SerializedName("lat") var lat: Double = 0.0
    @SerializedName("lon") var lon: Double = 0.0
    @SerializedName("delivery_method") var deliveryMethod: String? = null
    @SerializedName("offer_code") var offerCode: String? = null
    @SerializedName("offer_serve_uuid") var offerServeUUID: String? = null
    @SerializedName("adjusted_price") var adjustedPrice: String? = null
    @SerializedName("total") var total: String? = null
    @SerializedName("deep_link_discount_enabled") var deepLinkDiscountEnabled: Boolean = false
    @SerializedName("discount_serve_uuid") var discountServeUuid: String? = null
    @SerializedName("stored_value") var storedValue: StoredValue? = null
    @SerializedName("payment_type") var paymentType: String? = null
}
