package co.tallato.sdk.post_body

import co.tallato.sdk.Helpers.PaymentMethod
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** PayNearMe, paid in cash at a retailer: the backend says only whether it is offered. */
@Parcelize
data class PayNearMe(
        @SerializedName("enabled") val enabled: Boolean? = null
) : PaymentMethod
