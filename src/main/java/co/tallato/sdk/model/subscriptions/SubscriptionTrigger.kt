package co.tallato.sdk.model.subscriptions

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** When a subscription renews or notifies: after a time left or a number of uses left. */
@Parcelize
data class SubscriptionTrigger(
        @SerializedName("time_remaining_unit") val timeRemainingUnit: String? = null,
        @SerializedName("time_remaining_value") val timeRemainingValue: Double? = null,
        @SerializedName("uses_remaining") val usesRemaining: Double? = null
) : Parcelable
