/*
 * Wraps the stored_wallets entry of PaymentMethods; wallets stays null when the key is absent.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StoredWallets(
        @SerializedName("wallets") val wallets: List<Wallet>? = null
) : Parcelable
