/*
 * Wraps the "stores" JSON array as a list of Incomm objects. It is parcelled as the list count
 * followed by each element's own parcel form, and read back in the same layout.
 */
package co.tallato.domain.model.incomm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IncommStoreListResponse(@SerializedName("stores") val incommStoreList: List<Incomm>) :
    Parcelable {
    // Size first, then each store written without a null marker
    constructor(parcel: Parcel) : this(List(parcel.readInt()) { Incomm.CREATOR.createFromParcel(parcel) }) {
    }

    /**
     * Must stay in step with the parcel constructor, which reads exactly the written size of
     * elements through Incomm.CREATOR. An empty list writes only 0 and reads back as an empty
     * list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(incommStoreList.size)
        for (incomm in incommStoreList) {
            incomm.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncommStoreListResponse> {
        override fun createFromParcel(parcel: Parcel): IncommStoreListResponse {
            return IncommStoreListResponse(parcel)
        }

        override fun newArray(size: Int): Array<IncommStoreListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
