package co.tallato.domain.model.autoload

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Response to a request to delete an [Autoload].
 *
 * @property isAutoloadDeleted [Boolean] value that represents whether the Autoload has been deleted
 */
class DeleteAutoload(@SerializedName("success")
                     val isAutoloadDeleted: Boolean) : Parcelable {
    /**
     * The Boolean travels as an Int, and any nonzero value reads back as true, matching the 1 or 0
     * written below.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0) {
    }
    /**
     * Zero because nothing here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(isAutoloadDeleted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DeleteAutoload> {
        override fun createFromParcel(parcel: Parcel): DeleteAutoload {
            return DeleteAutoload(parcel)
        }

        override fun newArray(size: Int): Array<DeleteAutoload?> {
            return arrayOfNulls(size)
        }
    }
}
