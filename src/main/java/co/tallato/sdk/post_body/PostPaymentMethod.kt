package co.tallato.sdk.post_body

import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod
import com.google.gson.annotations.SerializedName

/** The body that adds a payment method: a card or a PayPal account. */
data class PostPaymentMethod(
        @SerializedName("is_default") val isDefault: Boolean,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("is_validate_address") val isValidateAddress: Boolean,
        @SerializedName("card_payment_method") val cardPaymentMethod: PostCard?,
        @SerializedName("paypal_payment_method") val paypalPaymentMethod: BraintreePaypalPaymentMethod?
)
