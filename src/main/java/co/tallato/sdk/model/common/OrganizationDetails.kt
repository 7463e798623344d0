package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** What the organization asks of its users' accounts. */
@Parcelize
data class OrganizationDetails(
        @SerializedName("requires_email_verification") val requiresEmailVerification: Boolean? = null
) : Parcelable
