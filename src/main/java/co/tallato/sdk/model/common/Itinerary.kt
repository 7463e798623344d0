package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The origin and destination a pass or order item is good between. */
@Parcelize
data class Itinerary(
        @SerializedName("origin") val origin: ItineraryStop? = null,
        @SerializedName("destination") val destination: ItineraryStop? = null
) : Parcelable
