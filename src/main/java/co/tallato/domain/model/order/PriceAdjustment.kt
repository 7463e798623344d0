/*
 * Holds one price adjustment as read from JSON by Gson through the SerializedName keys, and
 * carries it between Android components through Parcel. writeToParcel flattens the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together. Each nullable number and the Boolean is written with a presence marker: a
 * 1 followed by the value, or a lone 0 for null. Strings are written directly, because Parcel
 * carries null strings itself. Only adjustedPrice and productUuid can be read from outside; the
 * other properties are private.
 */
package co.tallato.domain.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * values.
 */
data class PriceAdjustment(

        @SerializedName("full_label")
        private val fullLabel: String? = null,

        @SerializedName("adjustment_description")
        private val adjustmentDescription: String? = null,

        @SerializedName("statement_trigger")
        private val statementTrigger: String? = null,

        @SerializedName("reselling_organization_name")
        private val resellingOrganizationName: String? = null,

        @SerializedName("percentage_adjustment")
        private val percentageAdjustment: Boolean? = null,

        @SerializedName("list_price")
        private val listPrice: Int? = null,

        @SerializedName("contract_price")
        private val contractPrice: Int? = null,

        @SerializedName("adjusted_price")
        val adjustedPrice: Int? = null,

        @SerializedName("uuid")
        private val uuid: String? = null,

        @SerializedName("product_name")
        private val productName: String? = null,

        @SerializedName("reselling_organization_uuid")
        private val resellingOrganizationUuid: String? = null,

        @SerializedName("product_sub_type")
        private val productSubType: String? = null,

        @SerializedName("product_uuid")
        val productUuid: String? = null,

        @SerializedName("product_type")
        private val productType: String? = null,

        @SerializedName("adjusted_percentage")
        private val adjustedPercentage: Double? = null,

        @SerializedName("generated_label")
        private val generatedLabel: String? = null,

        @SerializedName("status")
        private val status: String? = null

) : Parcelable {


    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fullLabel)
        dest.writeString(adjustmentDescription)
        dest.writeString(statementTrigger)
        dest.writeString(resellingOrganizationName)
        // A nullable Boolean is written as two ints when present and one int when null. For
        // example, false is written as 1, 0, and null is written as just 0.
        if (percentageAdjustment != null) {
            dest.writeInt(1)
            dest.writeInt(if (percentageAdjustment) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // The Int prices use the same marker scheme, so a listPrice of 250 is written as 1, 250.
        // The reader checks the marker first to decide whether a second int follows.
        if (listPrice != null) {
            dest.writeInt(1)
            dest.writeInt(listPrice)
        } else {
            dest.writeInt(0)
        }
        if (contractPrice != null) {
            dest.writeInt(1)
            dest.writeInt(contractPrice)
        } else {
            dest.writeInt(0)
        }
        if (adjustedPrice != null) {
            dest.writeInt(1)
            dest.writeInt(adjustedPrice)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(uuid)
        dest.writeString(productName)
        dest.writeString(resellingOrganizationUuid)
        dest.writeString(productSubType)
        dest.writeString(productUuid)
        dest.writeString(productType)
        // Here the int marker is followed by a double, which matches the readDouble branch in
        // createFromParcel.
        if (adjustedPercentage != null) {
            dest.writeInt(1)
            dest.writeDouble(adjustedPercentage)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(generatedLabel)
        dest.writeString(status)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PriceAdjustment> = object : Parcelable.Creator<PriceAdjustment> {
            override fun createFromParcel(`in`: Parcel): PriceAdjustment {
                // The arguments are positional, and each read takes the next value in write order.
                // A marker of 0 yields null without reading a value. For example, the ints 0, 1,
                // 250 after the four strings give a null percentageAdjustment and a listPrice of
                // 250.
                return PriceAdjustment(
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() != 0) `in`.readDouble() else null,
                        `in`.readString(),
                        `in`.readString()
                )
            }

            // Parcel calls this when unpacking arrays, and every slot starts as null.
            override fun newArray(size: Int): Array<PriceAdjustment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
