package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The signed-in user's account, as the accounts backend gives it. */
@Parcelize
data class User(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("username") val username: String? = null,
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("last_name") val lastName: String? = null,
        @SerializedName("full_name") val fullName: String? = null,
        @SerializedName("mobile") val mobile: String? = null,
        @SerializedName("is_email_verified") val isEmailVerified: Boolean? = null,
        @SerializedName("addresses") val addresses: List<Address>? = null
) : Parcelable
