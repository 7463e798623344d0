package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Limits of loading money into a wallet, in minor units of the currency. */
@Parcelize
data class WalletLoadMoneyConfig(
        @SerializedName("min_wallet_load_value") val minWalletLoadValue: Int? = null,
        @SerializedName("max_wallet_load_value") val maxWalletLoadValue: Int? = null,
        @SerializedName("values") val values: List<Int>? = null
) : Parcelable
