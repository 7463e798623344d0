package co.tallato.sdk.model.subscriptions

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Whether a product can be bought as a subscription. */
@Parcelize
data class ProductSubscription(
        @SerializedName("subscription_allowed") val subscription_allowed: Boolean = false
) : Parcelable
