/*
 * Holds one transaction entry read from JSON through Gson's field names and carries it between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in
 * step. The order is five strings in declaration order, then amount and balance, each as a
 * presence flag followed by the value only when it is present.
 */
package co.tallato.domain.model.fare_medium

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Transaction(
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("transaction_type")
    val transactionType: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("balance")
    val balance: Int? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeString(time)
        parcel.writeString(description)
        parcel.writeString(location)
        parcel.writeString(transactionType)
        // A nullable Int has no direct parcel form, so a 1 flag goes before the value and a lone 0
        // marks null. An amount of 250 writes 1, 250, while null writes just 0.
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        } else {
            parcel.writeInt(0)
        }
        if (balance != null) {
            parcel.writeInt(1)
            parcel.writeInt(balance)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Reads the fields in the exact order they were written, and each flag read decides
            // whether the next int belongs to that field.
            return Transaction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }

}
