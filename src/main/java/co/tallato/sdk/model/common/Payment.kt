package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A payment of an order; a negative amount is a refund. */
@Parcelize
data class Payment(
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("card_last_four") val cardLastFour: String? = null,
        @SerializedName("card_type") val cardType: String = ""
) : Parcelable
