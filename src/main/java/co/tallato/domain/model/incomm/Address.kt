/*
 * Holds a place's address parts plus a formatted single-line address, mapped from JSON by Gson and
 * carried between components as a Parcelable. Only formattedAddress is public, but the private
 * parts still take part in parceling, equals and hashCode. writeToParcel and createFromParcel move
 * the seven strings in declaration order, so a new field must be added at the same position in
 * both.
 */
package co.tallato.domain.model.incomm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("address1")
    @Expose
    private val address1: String?,
    @SerializedName("city")
    @Expose
    private val city: String?,
    @SerializedName("county")
    @Expose
    private val county: String?,
    @SerializedName("state")
    @Expose
    private val state: String?,
    @SerializedName("zip_code")
    @Expose
    private val zipCode: String?,
    @SerializedName("country")
    @Expose
    private val country: String?,
    @SerializedName("formatted_address")
    @Expose
    val formattedAddress: String?
) : Parcelable {
    /**
     * Strings are written as they are, with no presence flags, because writeString accepts null
     * and readString returns it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address1)
        dest.writeString(city)
        dest.writeString(county)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeString(country)
        dest.writeString(formattedAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false

        if (address1 != other.address1) return false
        if (city != other.city) return false
        if (county != other.county) return false
        if (state != other.state) return false
        if (zipCode != other.zipCode) return false
        if (country != other.country) return false
        return formattedAddress == other.formattedAddress
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiply-by-31 scheme, starting from the first
        // field's hash and using 0 for any null. It covers the same seven fields that equals
        // compares.
        var result = address1?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (county?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (formattedAddress?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(
                address1 = parcel.readString(),
                city = parcel.readString(),
                county = parcel.readString(),
                state = parcel.readString(),
                zipCode = parcel.readString(),
                country = parcel.readString(),
                formattedAddress = parcel.readString()
            )
        }

        /**
         * Supplies typed arrays for the Parcelable framework, with every entry initially null.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
