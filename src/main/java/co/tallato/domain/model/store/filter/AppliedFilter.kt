/*
 * Holds one applied filter as eight non-null strings that Gson reads from snake_case JSON keys,
 * and parcels them so the filter can be nested inside FilterResult. writeToParcel writes the
 * fields in declaration order, and CREATOR reads them back by position in that same order. Only
 * uuid and value can be read outside the class.
 */
package co.tallato.domain.model.store.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppliedFilter(
        @SerializedName("filter_uuid") private val filterUuid: String,
        @SerializedName("filter_value") private val filterValue: String,
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("value")
        val value: String,
        @SerializedName("type") private val type: String,
        @SerializedName("short_name") private val shortName: String,
        @SerializedName("long_name") private val longName: String,
        @SerializedName("key") private val key: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(filterUuid)
            writeString(filterValue)
            writeString(uuid)
            writeString(value)
            writeString(type)
            writeString(shortName)
            writeString(longName)
            writeString(key)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppliedFilter> {
        override fun createFromParcel(parcel: Parcel): AppliedFilter {
            // These reads must follow the write order exactly. FilterResult calls this method
            // directly instead of readParcelable, so no class-name header comes before the first
            // string.
            return AppliedFilter(
                    parcel.run { readString()!! },
                    parcel.run { readString()!! },
                    parcel.run { readString()!! },
                    parcel.run { readString()!! },
                    parcel.run { readString()!! },
                    parcel.run { readString()!! },
                    parcel.run { readString()!! },
                    parcel.run { readString()!! }
            )
        }

        override fun newArray(size: Int): Array<AppliedFilter?> {
            return arrayOfNulls(size)
        }
    }
}
