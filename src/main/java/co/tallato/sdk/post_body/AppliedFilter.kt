package co.tallato.sdk.post_body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A filter applied to a product search: either a key and its value (e.g. a GTFS stop id), or a
 * filter (filterUuid) with the uuid and filterValue of the chosen value.
 */
@Parcelize
data class AppliedFilter(
        @SerializedName("key") var key: String?,
        @SerializedName("value") var value: String?,
        @SerializedName("filter_uuid") var filterUuid: String?,
        @SerializedName("uuid") var uuid: String?,
        @SerializedName("filter_value") var filterValue: String?,
        @SerializedName("type") var type: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("extra") var extra: String?
) : Parcelable
