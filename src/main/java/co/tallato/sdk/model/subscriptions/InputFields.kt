package co.tallato.sdk.model.subscriptions

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** What the buyer entered for a product that asks for it (parking passes). */
@Parcelize
data class InputFields(
        @SerializedName("license_plate_number") var licensePlateNumber: String? = null,
        @SerializedName("spot_number") var spotNumber: String? = null
) : Parcelable
