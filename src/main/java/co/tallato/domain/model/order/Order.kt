/*
 * Lets an order be parcelled between Android components. The fields are written and read back in
 * the same order, uuid, status, client, customer, and each of them may be null.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** An order as the ordering endpoints answer with it: who placed it, through which client. */
data class Order(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("client") val client: Client? = null,
        @SerializedName("customer") val customer: Customer? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(status)
        // Client and Customer are written as Parcelables, and each is read back with its own class
        // loader; a null value comes back as null.
        parcel.writeParcelable(client, flags)
        parcel.writeParcelable(customer, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order = Order(parcel.readString(),
                parcel.readString(), parcel.readParcelable(Client::class.java.classLoader),
                parcel.readParcelable(Customer::class.java.classLoader))

        override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
    }
}
