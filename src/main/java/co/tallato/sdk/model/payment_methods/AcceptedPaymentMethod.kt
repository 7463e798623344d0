package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The kinds of payment method the organization accepts, by type name. */
@Parcelize
data class AcceptedPaymentMethod(
        @SerializedName("all_payment_methods") val allPaymentMethods: List<String>? = null
) : Parcelable
