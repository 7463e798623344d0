package co.tallato.sdk.pojo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A PayPal account stored for the user. */
@Parcelize
data class PayPalAccount(
        @SerializedName("token") val token: String? = null,
        @SerializedName("email") val email: String? = null
) : Parcelable
