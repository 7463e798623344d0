package co.tallato.sdk

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The user's passes, as the backend lists them. */
@Parcelize
data class Passes(
        @SerializedName("passes") val passes: List<Pass> = emptyList()
) : Parcelable
