package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** An end of an itinerary: the filter value's uuid and its names by language code. */
@Parcelize
data class ItineraryStop(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("long_name") val longName: Map<String, String>? = null,
        @SerializedName("short_name") val shortName: Map<String, String>? = null
) : Parcelable
