package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The store filters a product was bought with. */
@Parcelize
data class FilterAttributes(
        @SerializedName("itinerary") val itinerary: Itinerary? = null
) : Parcelable
