package co.tallato.sdk.model.payment_methods

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A PayPal account through Braintree. authorizationToken is the nonce PayPal gave when the user
 * added the account; payPalNonce and token are the ones a purchase pays with.
 */
@Parcelize
data class BraintreePaypalPaymentMethod(
        @SerializedName("authorization_token") val authorizationToken: String? = null,
        @SerializedName("paypal_nonce") var payPalNonce: String? = null,
        @SerializedName("token") val token: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("default") override val default: Boolean? = null
) : AbstractPaymentMethod()
