/*
 * Describes one fare on a fare medium, mapped from JSON by Gson and passed between components as a
 * Parcelable. fareMediumUuid is a transient field, so Gson's default exclusion of transient fields
 * leaves it out of JSON, yet the parcel methods still carry it. The parcel layout is five strings,
 * an int for isActive, the expiration string, then usesCount and allowedUses as flag-plus-value
 * pairs. Both sides must keep that order.
 */
package co.tallato.domain.model.fare_medium.fares

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Fare(
    @SerializedName("uuid")
    val uuid: String,

    @Transient
    private val fareMediumUuid: String?,

    @SerializedName("name")
    val name: String,

    @SerializedName("short_description")
    val shortDescription: String,

    @SerializedName("org_id")
    val orgId: String,

    @SerializedName("is_active")
    val isActive: Boolean,

    @SerializedName("expiration")
    val expiration: String,

    @SerializedName("uses_count")
    val usesCount: Int?,

    @SerializedName("allowed_uses")
    val allowedUses: Int?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(fareMediumUuid)
        dest.writeString(name)
        dest.writeString(shortDescription)
        dest.writeString(orgId)
        // The boolean is stored as an int, with true as 1 and false as 0. The reader treats any
        // nonzero int as true.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(expiration)
        // A 1 flag goes before a present count and a lone 0 stands for null, so a usesCount of 3
        // writes 1, 3.
        if (usesCount != null) {
            dest.writeInt(1)
            dest.writeInt(usesCount)
        } else {
            dest.writeInt(0)
        }
        if (allowedUses != null) {
            dest.writeInt(1)
            dest.writeInt(allowedUses)
        } else {
            dest.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Fare

        if (isActive != other.isActive) return false
        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (shortDescription != other.shortDescription) return false
        if (orgId != other.orgId) return false
        if (expiration != other.expiration) return false
        if (usesCount != other.usesCount) return false
        if (allowedUses != other.allowedUses) return false
        return if (fareMediumUuid != null) fareMediumUuid == other.fareMediumUuid else other.fareMediumUuid == null
    }

    override fun hashCode(): Int {
        // Hashes only uuid. Equal fares always share a uuid, so the equals/hashCode contract still
        // holds even though the other fields are left out.
        return uuid.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fare> {
        override fun createFromParcel(parcel: Parcel): Fare {
            // A required string that reads back as null throws NullPointerException here, instead
            // of producing a Fare with null in a non-null field.
            return Fare(
                uuid = parcel.readString() ?: throw NullPointerException(),
                fareMediumUuid = parcel.readString(),
                name = parcel.readString() ?: throw NullPointerException(),
                shortDescription = parcel.readString() ?: throw NullPointerException(),
                orgId = parcel.readString() ?: throw NullPointerException(),
                isActive = parcel.readInt() != 0,
                expiration = parcel.readString() ?: throw NullPointerException(),
                usesCount = if (parcel.readInt() != 0) parcel.readInt() else null,
                allowedUses = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Fare?> {
            return arrayOfNulls(size)
        }
    }
}
