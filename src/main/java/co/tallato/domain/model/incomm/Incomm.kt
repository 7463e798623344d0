/*
 * Describes one location entry with its id, opening hours, phone numbers, a Merchant, distance,
 * address and coordinates, mapped from JSON by Gson and passed between components as a Parcelable.
 * writeToParcel nests Merchant, Address and Coordinates by calling their own writeToParcel.
 * createFromParcel reads them back through each type's CREATOR in the same order, so the whole
 * layout depends on those nested layouts. equals and hashCode cover all seven fields.
 */
package co.tallato.domain.model.incomm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Incomm(
    @SerializedName("id")
    @Expose
    private val id: String,
    @SerializedName("hours")
    @Expose
    private val hours: List<String>?,
    @SerializedName("phones")
    @Expose
    private val phones: List<String>?,
    @SerializedName("merchant")
    @Expose
    val merchant: Merchant,
    @SerializedName("distance")
    @Expose
    val distance: Double?,
    @SerializedName("address")
    @Expose
    val address: Address?,
    @SerializedName("coordinates")
    @Expose
    val coordinates: Coordinates?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // writeStringList handles a null list itself, and createStringArrayList reads the matching
        // form back, so hours and phones need no extra flag.
        dest.writeStringList(hours)
        dest.writeStringList(phones)
        // merchant is non-null, so it is written with no presence flag and always read back by
        // Merchant.CREATOR.
        merchant.writeToParcel(dest, 0)
        if (distance != null) {
            dest.writeInt(1)
            dest.writeDouble(distance)
        } else {
            dest.writeInt(0)
        }
        // Each optional nested object gets a 1 flag before its contents or a lone 0. The reader
        // then skips the CREATOR call when the address or coordinates were null.
        if (address != null) {
            dest.writeInt(1)
            address.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (coordinates != null) {
            dest.writeInt(1)
            coordinates.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Incomm) return false

        if (id != other.id) return false
        if (hours != other.hours) return false
        if (phones != other.phones) return false
        if (merchant != other.merchant) return false
        if (distance != other.distance) return false
        if (address != other.address) return false
        return coordinates == other.coordinates
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (hours?.hashCode() ?: 0)
        result = 31 * result + (phones?.hashCode() ?: 0)
        result = 31 * result + merchant.hashCode()
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<Incomm> {
        override fun createFromParcel(parcel: Parcel): Incomm {
            // A null id read from the parcel throws NullPointerException, because id is non-null.
            return Incomm(
                id = parcel.readString() ?: throw NullPointerException(),
                hours = parcel.createStringArrayList(),
                phones = parcel.createStringArrayList(),
                merchant = Merchant.CREATOR.createFromParcel(parcel),
                distance = if (parcel.readInt() != 0) parcel.readDouble() else null,
                address = if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null,
                coordinates = if (parcel.readInt() != 0) Coordinates.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Incomm?> {
            return arrayOfNulls(size)
        }
    }
}
