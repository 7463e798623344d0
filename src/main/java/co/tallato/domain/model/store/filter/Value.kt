package co.tallato.domain.model.store.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** One value a store filter offers (e.g. a zone), with its description and image. */
data class Value(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("short_description") val shortDescription: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        /** True when picking this value opens a further level of choices. */
        @SerializedName("has_next") val isHasNext: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(value)
        parcel.writeString(shortDescription)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isHasNext) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Value> {
        override fun createFromParcel(parcel: Parcel): Value = Value(parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 1)

        override fun newArray(size: Int): Array<Value?> = arrayOfNulls(size)
    }
}
