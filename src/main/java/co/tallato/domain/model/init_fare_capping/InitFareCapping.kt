/*
 * Describes one fare-capping pot, with an id, a name, validity strings, amounts, a description and
 * a percentage, read from JSON by Gson. Every field is nullable and defaults to null. For
 * parcelling, each nullable number is written as a 1 or 0 presence flag, followed by the value
 * only when it is present. Strings go through writeString, which keeps null, and the parcel
 * constructor reads the same sequence back in the same order.
 */
package co.tallato.domain.model.init_fare_capping

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InitFareCapping(

    @SerializedName("pot_id")
    val potId :Int? =null,

    @SerializedName("name")
    val name :String? =null,

    @SerializedName("valid_from")
    val validFrom :String? =null,

    @SerializedName("valid_to")
    val validTo  :String? =null,

    @SerializedName("amount")
    val amount  :Int? =null,

    @SerializedName("current_value")
    val currentValue  :Int? =null,

    @SerializedName("missing_value")
    val missingValue  :Int? =null,

    @SerializedName("description")
    val description :String? =null,

    @SerializedName("percentage_value")
    val percentageValue:Float? =null
): Parcelable{
    /**
     * Kotlin evaluates these arguments left to right, so each flag is read before its value. For
     * example, amount = 250 is written as 1 then 250 and read back as 250. A null amount writes
     * only 0, so no value is read and the next read lands on currentValue's flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt()!=0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0) parcel.readInt() else null,
        if (parcel.readInt()!=0) parcel.readInt() else null,
        if (parcel.readInt()!=0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt()!=0) parcel.readFloat() else null
    )

    /**
     * The field order and flag layout here must match the parcel constructor exactly, so a new
     * field has to go at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (potId!=null) {
            parcel.writeInt(1); parcel.writeInt(potId)
        }else{ parcel.writeInt(0)}

        parcel.writeString(name)
        parcel.writeString(validFrom)
        parcel.writeString(validTo)

        if (amount!=null) {
            parcel.writeInt(1); parcel.writeInt(amount)
        }else{ parcel.writeInt(0)}
        if (currentValue != null) {
            parcel.writeInt(1); parcel.writeInt(currentValue)
        }else{ parcel.writeInt(0)}
        if (missingValue != null) {
            parcel.writeInt(1); parcel.writeInt(missingValue)
        }else{ parcel.writeInt(0)}

        parcel.writeString(description)

        // The value follows the flag as a float, so the constructor reads it with readFloat rather
        // than readInt.
        if (percentageValue != null) {
            parcel.writeInt(1); parcel.writeFloat(percentageValue)
        }else{ parcel.writeInt(0)}

    }
    override fun describeContents(): Int= 0


    companion object CREATOR : Parcelable.Creator<InitFareCapping> {
        override fun createFromParcel(parcel: Parcel): InitFareCapping {
            return InitFareCapping(parcel)
        }

        override fun newArray(size: Int): Array<InitFareCapping?> {
            return arrayOfNulls(size)
        }
    }

}
