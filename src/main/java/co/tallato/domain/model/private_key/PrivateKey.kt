/*
 * Holds five strings that Gson fills from snake_case JSON keys, and lets the record travel through
 * an Android Parcel. writeToParcel writes the fields from id through iv, and CREATOR reads them
 * back in that same order by position, so the two methods must change together.
 */
package co.tallato.domain.model.private_key

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrivateKey(
    @SerializedName("id") private val id: String,
    @SerializedName("valid_from") private val validFrom: String,
    @SerializedName("valid_to") private val validTo: String,
    @SerializedName("encrypted_private_key") private val encryptedPrivateKey: String,
    @SerializedName("iv") private val iv: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(validFrom)
            writeString(validTo)
            writeString(encryptedPrivateKey)
            writeString(iv)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivateKey> {
        override fun createFromParcel(parcel: Parcel): PrivateKey {
            return PrivateKey(
                parcel.run {
                    // Every constructor field is a non-null String, so writeToParcel never writes
                    // null. The !! here can only throw on a parcel that was written in some other
                    // layout.
                    readString()!!
                },
                parcel.run {
                    readString()!!
                },
                parcel.run {
                    readString()!!
                },
                parcel.run {
                    readString()!!
                },
                parcel.run {
                    readString()!!
                },
            )
        }

        override fun newArray(size: Int): Array<PrivateKey?> {
            return arrayOfNulls(size)
        }
    }
}
