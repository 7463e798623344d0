/*
 * Carries the account photo record between screens through Android's Parcel, with Gson mapping its
 * JSON fields.
 */
package co.tallato.domain.model.userphoto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The user's account photo: data is the image in base64; status is ACCEPTED, PENDING, REJECTED
 * or MISSING.
 */
data class UserPhoto(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("data") val data: String? = null,
        @SerializedName("time_created") val timeCreated: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("time_reviewed") val timeReviewed: String? = null
) : Parcelable {

    /**
     * Writes the five strings in a fixed order that createFromParcel reads back. All five are
     * strings, so swapping two would not fail but would quietly exchange their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(data)
        parcel.writeString(timeCreated)
        parcel.writeString(status)
        parcel.writeString(timeReviewed)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserPhoto> {
        /**
         * Reads in the order they were written: uuid, data, timeCreated, status, timeReviewed.
         */
        override fun createFromParcel(parcel: Parcel): UserPhoto = UserPhoto(parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<UserPhoto?> = arrayOfNulls(size)
    }
}
