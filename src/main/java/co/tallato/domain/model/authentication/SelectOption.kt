/*
 * Models one selectable option that may contain nested sub-options, and parcels it recursively.
 * writeToParcel writes id, name and type, then the item count and each item. The parcel
 * constructor reads them back in that order and recurses through CREATOR for each nested item.
 */
package co.tallato.domain.model.authentication

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SelectOption(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    private val type: String,
    val items: MutableList<SelectOption>
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<SelectOption>().apply {
            // The count is read once when the range is built. Each iteration then consumes one
            // whole option, including its own nested items, before the next one starts.
            for(i in 0 until parcel.readInt()) add(SelectOption.CREATOR.createFromParcel(parcel))
        } ){
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)

        parcel.writeInt(items.size)
        for(item in items) item.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectOption> {
        override fun createFromParcel(parcel: Parcel): SelectOption {
            return SelectOption(parcel)
        }

        override fun newArray(size: Int): Array<SelectOption?> {
            return arrayOfNulls(size)
        }
    }
}
