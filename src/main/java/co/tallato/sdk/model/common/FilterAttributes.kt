package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Locale

/** The store filters a product was bought or chosen with. */
@Parcelize
data class FilterAttributes(
        @SerializedName("itinerary") val itinerary: Itinerary? = null
) : Parcelable {

    /** The itinerary's "origin" or "destination"; null for any other key. */
    fun getStop(key: String): ItineraryStop? = when (key) {
        "origin" -> itinerary?.origin
        "destination" -> itinerary?.destination
        else -> null
    }

    /** The long or short name of the "origin" or "destination" in the device's language. */
    fun getName(key: String, longName: Boolean): String? {
        val stop = getStop(key) ?: return null
        return (if (longName) stop.longName else stop.shortName)?.get(Locale.getDefault().language)
    }
}
