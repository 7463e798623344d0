package co.tallato.sdk.model.payment_methods

import co.tallato.sdk.Helpers.PaymentMethod
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** DotPay, a payment made outside the app: the backend says only whether it is offered. */
@Parcelize
data class DotPay(
        @SerializedName("enabled") val enabled: Boolean? = null
) : PaymentMethod
