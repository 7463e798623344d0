package co.tallato.sdk.model.payment_methods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A bank the user can pay through with iDEAL. */
@Parcelize
data class Issuer(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null
) : Parcelable
