package co.tallato.sdk.post_body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One payment of an order: the amount and what pays it (a card, PayPal, Google Pay, a wallet...). */
@Parcelize
data class Payment(
        @SerializedName("amount") var amount: Int = 0,
        @SerializedName("card_uuid") var cardUuid: String? = null,
        @SerializedName("cvv") var cvv: String? = null,
        @SerializedName("paypal_nonce") var payPalNonce: String? = null,
        @SerializedName("paypal_token") var payPalToken: String? = null,
        @SerializedName("google_3ds_payload") var google3DSPaylaod: String? = null,
        @SerializedName("wallet_uuid") var walletUuid: String? = null,
        @SerializedName("ideal") var ideal: Ideal? = null
) : Parcelable
