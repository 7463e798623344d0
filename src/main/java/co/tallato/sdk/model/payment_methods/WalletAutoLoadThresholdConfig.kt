package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The balances below which a wallet's autoload may start, in minor units of the currency. */
@Parcelize
data class WalletAutoLoadThresholdConfig(
        @SerializedName("values") val values: List<Int>? = null
) : Parcelable
