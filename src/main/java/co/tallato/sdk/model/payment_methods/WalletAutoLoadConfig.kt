package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The amounts a wallet's autoload may add, in minor units of the currency. */
@Parcelize
data class WalletAutoLoadConfig(
        @SerializedName("values") val values: List<Int>? = null
) : Parcelable
