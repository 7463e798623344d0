package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import co.tallato.sdk.post_body.Ideal
import co.tallato.sdk.post_body.PayNearMe
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The payment methods of the account, by kind. */
@Parcelize
data class PaymentMethods(
        @SerializedName("cards") var cards: List<Card>? = null,
        @SerializedName("braintree_paypal_payment_methods") var braintreePaypalPaymentMethods: List<BraintreePaypalPaymentMethod>? = null,
        @SerializedName("ideal") var ideal: Ideal? = null,
        @SerializedName("google_wallet") var googlePay: GooglePay? = null,
        @SerializedName("dotpay") var dotPay: DotPay? = null,
        @SerializedName("pay_near_me") var payNearMe: PayNearMe? = null,
        @SerializedName("incomm") var incomm: Incomm? = null,
        @SerializedName("stored_wallets") var storedWallets: StoredWallets? = null
) : Parcelable {

    /** The PayPal accounts, as the payment screens take them: null when there is none. */
    fun getPayPalAccounts(): PaymentMethods? = if (braintreePaypalPaymentMethods.isNullOrEmpty()) null else this
}
