/*
 * Holds a client id and name, read from JSON by Gson and passed between Android components as a
 * Parcelable. Both values travel as plain strings, and the parcel constructor must read them in
 * the same order that writeToParcel writes them.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Client(
    @SerializedName("client_id") private val clientId:String,
    @SerializedName("name") private val name : String) : Parcelable {

    /**
     * Throws a NullPointerException if either string read back from the parcel is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientId)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Client> {
        override fun createFromParcel(parcel: Parcel): Client {
            return Client(parcel)
        }

        override fun newArray(size: Int): Array<Client?> {
            return arrayOfNulls(size)
        }
    }

}
