package co.tallato.sdk.model.payment_methods

import co.tallato.sdk.Helpers.PaymentMethod
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Google Pay; google3DSPaylaod is the token Google Pay gave for the purchase. */
@Parcelize
data class GooglePay(
        @SerializedName("google_3ds_payload") var google3DSPaylaod: String? = null
) : PaymentMethod
