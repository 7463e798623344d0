/*
 * Models one fare medium that arrives as JSON through Gson field names and is passed between
 * Android components as a Parcelable. equals, hashCode and toString are written by hand over all
 * nineteen constructor properties. writeToParcel and CREATOR.createFromParcel form a pair: the
 * reader consumes values in exactly the order the writer emits them. Each nullable Boolean, Long,
 * nested object or list is preceded by an int presence marker. Any new field must go in the same
 * position on both sides. hasValidBarcodeValidationV2 reports whether every part of the v2 barcode
 * payload is filled in.
 */
package co.tallato.domain.model.fare_medium

import android.os.Parcel
import android.os.Parcelable

import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.sdk.Theme
import co.tallato.sdk.model.common.BarcodeValidationV2

import com.google.gson.annotations.SerializedName

/**
 * This is not a data class, so copy and componentN do not exist. Four properties are var, and they
 * feed equals and hashCode, so changing one while the instance sits in a hash-based collection
 * breaks lookups. lastDownloadTime, fareMediumContents and fares have no SerializedName, so Gson
 * matches them by property name.
 */
class FareMedium(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("faremedia_id")
    val fareMediumId: String,
    @SerializedName("barcode_payload")
    val barcodePayload: String? = null,
    @SerializedName("barcode_payload_v2")
    var barcodePayloadV2: BarcodeValidationV2? = null,
    @SerializedName("is_active_faremedium")
    val activeFareMedium: Boolean?,
    val lastDownloadTime: Long? = null,
    var fareMediumContents: FareMediumContents? = null,
    @SerializedName("stored_value")
    val storedValue: Int = 0,
    @SerializedName("transfer_time")
    val transferTime: String? = null,
    val fares: List<Fare>? = null,
    @SerializedName("printed_card_number")
    val printedCardNumber: String? = null,
    @SerializedName("state")
    val state: Int,
    @SerializedName("institution_account_id")
    var institutionAccountId: String? = null,
    @SerializedName("image_path")
    val imagePath: String? = null,
    @SerializedName("theme")
    var theme: Theme? = null
) : Parcelable {
    /**
     * Safe calls mean a null barcodePayloadV2 makes all four locals null, and the method then
     * returns false.
     */
    fun hasValidBarcodeValidationV2(): Boolean {
        val mediaType = barcodePayloadV2?.mediaType
        val mediaScheme = barcodePayloadV2?.mediaScheme
        val payloadData = barcodePayloadV2?.payloadData
        val barcodeType = barcodePayloadV2?.barcodeType

        // Every part must be non-null and non-empty. For example, if only barcodeType is an empty
        // string, the last check fails and the result is false.
        return !mediaType.isNullOrEmpty() && !mediaScheme.isNullOrEmpty() &&
                !payloadData.isNullOrEmpty() && !barcodeType.isNullOrEmpty()
    }

    /**
     * Any object that is not a FareMedium, including null, is unequal. Lists and nested objects
     * compare through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FareMedium) return false

        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (nickname != other.nickname) return false
        if (category != other.category) return false
        if (type != other.type) return false
        if (fareMediumId != other.fareMediumId) return false
        if (barcodePayload != other.barcodePayload) return false
        if (barcodePayloadV2 != other.barcodePayloadV2) return false
        if (activeFareMedium != other.activeFareMedium) return false
        if (lastDownloadTime != other.lastDownloadTime) return false
        if (fareMediumContents != other.fareMediumContents) return false
        if (storedValue != other.storedValue) return false
        if (transferTime != other.transferTime) return false
        if (fares != other.fares) return false
        if (printedCardNumber != other.printedCardNumber) return false
        if (state != other.state) return false
        if (institutionAccountId != other.institutionAccountId) return false
        if (imagePath != other.imagePath) return false
        if (theme != other.theme) return false

        return true
    }

    /**
     * Folds the same nineteen fields that equals compares, in the same order, so equal instances
     * hash alike. Null fields contribute 0, and the Int fields are added directly. For example, a
     * uuid hash h followed by a null name gives 31*h + 0. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + fareMediumId.hashCode()
        result = 31 * result + (barcodePayload?.hashCode() ?: 0)
        result = 31 * result + (barcodePayloadV2?.hashCode() ?: 0)
        result = 31 * result + (activeFareMedium?.hashCode() ?: 0)
        result = 31 * result + (lastDownloadTime?.hashCode() ?: 0)
        result = 31 * result + (fareMediumContents?.hashCode() ?: 0)
        result = 31 * result + storedValue
        result = 31 * result + (transferTime?.hashCode() ?: 0)
        result = 31 * result + (fares?.hashCode() ?: 0)
        result = 31 * result + (printedCardNumber?.hashCode() ?: 0)
        result = 31 * result + state
        result = 31 * result + (institutionAccountId?.hashCode() ?: 0)
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + (theme?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested objects and the fares list print through their own toString, and null values print as
     * "null".
     */
    override fun toString(): String {
        return "FareMedium(uuid=$uuid, name=$name, nickname=$nickname, " +
                "category=$category, type=$type, fareMediumId=$fareMediumId, " +
                "barcodePayload=$barcodePayload, barcodePayloadV2=$barcodePayloadV2, " +
                "activeFareMedium=$activeFareMedium, lastDownloadTime=$lastDownloadTime, " +
                "fareMediumContents=$fareMediumContents, storedValue=$storedValue, " +
                "transferTime=$transferTime, fares=$fares, printedCardNumber=$printedCardNumber, " +
                "state=$state, institutionAccountId=$institutionAccountId, imagePath=$imagePath, " +
                "theme=$theme)"
    }

    /**
     * Zero means the flattened contents hold no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the format createFromParcel reads back. uuid and fareMediumId are
     * non-null types, so the reader's !! holds for data written here. writeString encodes null
     * strings natively.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(uuid)
            writeString(name)
            writeString(nickname)
            writeString(category)
            writeInt(type)
            writeString(fareMediumId)
            writeString(barcodePayload)
            // writeParcelable stores the class name ahead of the contents and encodes null itself,
            // so this field needs no marker.
            writeParcelable(barcodePayloadV2, flags)
            // A present value writes marker 1 followed by 1 or 0, and null writes a single 0. So
            // false becomes 1,0, true becomes 1,1, and null becomes 0.
            activeFareMedium?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            lastDownloadTime?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            // The contents are written inline with flags 0 instead of through writeParcelable, so
            // no class name is stored. The reader must therefore call FareMediumContents.CREATOR
            // directly.
            fareMediumContents?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeInt(storedValue)
            writeString(transferTime)
            // Writes the marker, then the count, then each Fare inline. An empty list writes 1,0
            // and reads back as an empty list, which stays distinct from null, written as 0 alone.
            fares?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { fare -> fare.writeToParcel(this, 0) }
            } ?: writeInt(0)
            writeString(printedCardNumber)
            writeInt(state)
            writeString(institutionAccountId)
            writeString(imagePath)
            writeParcelable(theme, flags)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FareMedium> = object : Parcelable.Creator<FareMedium> {
            // Builds a typed array for the framework; every slot starts as null.
            override fun newArray(size: Int) = arrayOfNulls<FareMedium>(size)

            // The arguments are positional in constructor order, which is also the write order.
            // Each marker read by readInt decides whether the following value is read or null is
            // passed.
            override fun createFromParcel(`in`: Parcel): FareMedium = with(`in`) {
                FareMedium(
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readString()!!,
                    readString(),
                    readParcelable(FareMedium::class.java.classLoader),
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) FareMediumContents.CREATOR.createFromParcel(`in`)!! else null,
                    readInt(),
                    readString(),
                    if (readInt() != 0) readInt().let { size ->
                        ArrayList<Fare>(size).also { list ->
                            repeat(size) { list.add(Fare.CREATOR.createFromParcel(`in`)!!) }
                        }
                    } else null,
                    readString(),
                    readInt(),
                    readString(),
                    readString(),
                    readParcelable(FareMedium::class.java.classLoader)
                )
            }
        }
    }
}
