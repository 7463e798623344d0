package co.tallato.sdk.model.payment_methods

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A stored payment card. amount and cvv are filled in at checkout, never by the backend. */
@Parcelize
data class Card(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("last_four") val lastFour: String? = null,
        @SerializedName("nickname") val nickname: String? = null,
        @SerializedName("type_name") val typeName: String? = null,
        @SerializedName("expiration_date") val expirationDate: String? = null,
        @SerializedName("default") override val default: Boolean? = null,
        var amount: Int = 0,
        var cvv: String? = null
) : AbstractPaymentMethod()
