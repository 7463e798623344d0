package co.tallato.sdk.post_body

import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.Issuer
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** iDEAL: the banks offered (from the backend) or the one chosen (in a payment). */
@Parcelize
data class Ideal @JvmOverloads constructor(
        @SerializedName("issuer_id") val issuerId: String? = null,
        @SerializedName("issuers") val issuers: List<Issuer>? = null
) : PaymentMethod
