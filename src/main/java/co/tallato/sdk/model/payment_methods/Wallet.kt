package co.tallato.sdk.model.payment_methods

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A stored-value wallet of the account. Amounts are in minor units of the currency. */
@Parcelize
data class Wallet(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("nickname") val nickName: String? = null,
        @SerializedName("wallet_nickname") var walletNickName: String? = null,
        @SerializedName("wallet_type") val walletType: String? = null,
        @SerializedName("available_amount") val availableAmount: Int = 0,
        @SerializedName("default") override val default: Boolean? = null
) : AbstractPaymentMethod()
