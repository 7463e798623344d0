package co.tallato.sdk.model.subscriptions

import android.os.Parcelable
import co.tallato.sdk.BMError
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A pass subscription of the user; price in minor units of the currency. */
@Parcelize
data class Subscriptions(
        @SerializedName("subscription_uuid") val subscriptionUuid: String = "",
        @SerializedName("pass_name") val passName: String? = null,
        @SerializedName("price") val price: Int = 0,
        @SerializedName("status") val status: String? = null,
        @SerializedName("errors") val errors: List<BMError>? = null,
        @SerializedName("execution_trigger") val executionTrigger: SubscriptionTrigger? = null,
        @SerializedName("notification_trigger") val notificationTrigger: SubscriptionTrigger? = null
) : Parcelable
