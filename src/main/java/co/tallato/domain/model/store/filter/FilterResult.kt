/*
 * Models one search-result entry whose fields cover both product data (prices, descriptions,
 * theme, subscription) and filter data (filter type, values, applied filters). Gson fills it from
 * JSON, and Android components pass it around as a Parcel. writeToParcel writes every field in
 * declaration order, and CREATOR.createFromParcel reads them back by position in the same order.
 * Any field that is added, removed or moved must therefore change both methods and the constructor
 * order together. Nullable lists are written as a flag and a size, and booleans as ints. Equality
 * and hashing depend on uuid alone.
 */
package co.tallato.domain.model.store.filter

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.model.common.Attributes
import co.tallato.sdk.model.product_search.entity.BaseProduct
import co.tallato.sdk.model.product_search.entity.LegacyProduct
import co.tallato.sdk.model.product_search.entity.Organization
import co.tallato.sdk.model.product_search.entity.Theme
import co.tallato.sdk.model.product_search.filter.FieldValue
import co.tallato.sdk.model.product_search.filter.Format
import co.tallato.sdk.model.subscriptions.InputFields
import co.tallato.sdk.model.subscriptions.ProductSubscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FilterResult(
    @Expose
    @SerializedName("uuid")
    var uuid: String?,

    @Expose
    @SerializedName("organization")
    private var organization: Organization?,

    @Expose
    @SerializedName("cost_price")
    private var costPrice: Int = 0,

    @Expose
    @SerializedName("list_price")
    private var listPrice: Int = 0,

    @Expose
    @SerializedName("alert_message")
    private var alertMessage: String?,

    @Expose
    @SerializedName("sale_price")
    private var salePrice: Int = 0,

    @Expose
    @SerializedName("name")
    var name: String?,

    @Expose
    @SerializedName("short_description")
    private var shortDescription: String?,

    @Expose
    @SerializedName("long_description")
    private var longDescription: String?,

    @Expose
    @SerializedName("sku")
    private var sku: String?,

    @Expose
    @SerializedName("status")
    private var status: Int = 0,

    @Expose
    @SerializedName("time_created")
    private var timeCreated: String?,

    @Expose
    @SerializedName("time_modified")
    private var timeModified: String?,

    @Expose
    @SerializedName("base_product")
    private var baseProduct: BaseProduct?,

    @Expose
    @SerializedName("theme")
    private var theme: Theme?,

    @Expose
    @SerializedName("attributes")
    private var attributes: List<Attributes>?,

    @Expose
    @SerializedName("legacy_product")
    private var legacyProduct: LegacyProduct?,

    @Expose
    @SerializedName("type")
    var type: String?,

    @Expose
    @SerializedName("data_type")
    private var dataType: String?,

    @Expose
    @SerializedName("display_name")
    var displayName: String?,

    @Expose
    @SerializedName("placeholder_text")
    var placeholderText: String?,

    @Expose
    @SerializedName("target_entity")
    private var targetEntity: String?,

    @Expose
    @SerializedName("required")
    private var required: Boolean = false,

    @Expose
    @SerializedName("format")
    private var format: Format?,

    @Expose
    @SerializedName("field_keyname")
    private var fieldKeyname: String?,

    @Expose
    @SerializedName("field_values")
    private var fieldValues: List<FieldValue>?,

    @Expose
    @SerializedName("label_name")
    private var labelName: String?,

    @Expose
    @SerializedName("filter_type")
    var filterType: String?,

    @Expose
    @SerializedName("values")
    var values: List<Value>?,

    @Expose
    @SerializedName("applied")
    var appliedFilters: List<AppliedFilter>?,

    @Expose
    @SerializedName("product_image_path")
    private var productImagePath: String?,

    @Expose
    @SerializedName("subscription")
    private var subscription: ProductSubscription?,

    @Expose
    @SerializedName("create_subscription")
    private var isCreateSubscription: Boolean = false,

    @Expose
    @SerializedName("input_field_required")
    private var inputFieldRequired: List<String>?,

    private var inputFields: InputFields,

    private var quantity: Int

) : Parcelable {

    // Nested writeParcelable calls receive the caller's flags. Each write here must have a
    // matching read at the same position in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(uuid)
            // writeParcelable writes the object's class name, or a null marker, before its
            // contents. readParcelable needs that header, plus the class loader, to rebuild the
            // object.
            writeParcelable(organization, flags)
            writeInt(costPrice)
            writeInt(listPrice)
            writeString(alertMessage)
            writeInt(salePrice)
            writeString(name)
            writeString(shortDescription)
            writeString(longDescription)
            writeString(sku)
            writeInt(status)
            writeString(timeCreated)
            writeString(timeModified)
            writeParcelable(baseProduct, flags)
            writeParcelable(theme, flags)
            // Lists are written as a presence flag, then the size, then each element
            attributes.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it.size)
                    for (attribute in it) {
                        writeParcelable(attribute, flags)
                    }
                } else {
                    writeInt(0)
                }
            }
            writeParcelable(legacyProduct, flags)
            writeString(type)
            writeString(dataType)
            writeString(displayName)
            writeString(placeholderText)
            writeString(targetEntity)
            // Booleans are stored as 1 or 0 and come back true for any non-zero int.
            writeInt(if (required) 1 else 0)
            writeParcelable(format, flags)
            writeString(fieldKeyname)
            fieldValues.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it.size)
                    for (fieldValue in it) {
                        writeParcelable(fieldValue, flags)
                    }
                } else {
                    writeInt(0)
                }
            }
            writeString(labelName)
            writeString(filterType)
            values.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it.size)
                    for (value in it) {
                        // Value elements go through their own writeToParcel, with 0 as flags and
                        // no class-name header. The reader must therefore call Value.CREATOR
                        // directly and cannot use readParcelable.
                        value.writeToParcel(this, 0)
                    }
                } else {
                    writeInt(0)
                }
            }
            appliedFilters.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it.size)
                    for (filter in it) {
                        // AppliedFilter elements are also written without a class header, so they
                        // pair with AppliedFilter.CREATOR on the read side.
                        filter.writeToParcel(this, 0)
                    }
                } else {
                    writeInt(0)
                }
            }
            writeString(productImagePath)
            writeParcelable(subscription, flags)
            writeInt(if (isCreateSubscription) 1 else 0)
            // writeStringList accepts null, and createStringArrayList then returns null. That is
            // why this list needs no separate presence flag.
            writeStringList(inputFieldRequired)
            // inputFields cannot be null, so the matching read asserts non-null with !!.
            writeParcelable(inputFields, flags)
            writeInt(quantity)
        }
    }

    // Returns 0 because no file descriptors are written into this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Equality compares only uuid. Two results with the same uuid but different names or prices
    // are equal, and so are two results whose uuid is null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as FilterResult

        return uuid == other.uuid
    }

    override fun hashCode(): Int {
        // Hashes only uuid to stay consistent with equals. A null uuid hashes to 0 through
        // Kotlin's nullable hashCode extension.
        return uuid.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<FilterResult> {
        override fun createFromParcel(parcel: Parcel): FilterResult {
            // Arguments are passed by position, so they must follow both the constructor order and
            // the write order. The default values on the Int and Boolean parameters never apply
            // here.
            return FilterResult(
                parcel.readString(),
                parcel.readParcelable(FilterResult::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<BaseProduct>(FilterResult::class.java.classLoader),
                parcel.readParcelable<Theme>(FilterResult::class.java.classLoader),
                if (parcel.readInt() != 0) {
                    // Example: a list of two attributes was written as 1, 2, item, item. Flag 1
                    // leads here, count starts at 2, and the loop reads two items and stops at 0.
                    // A list written empty comes back as an empty ArrayList, not null.
                    var count = parcel.readInt()
                    ArrayList<Attributes>(count).apply {
                        while (count != 0) {
                            // The elements were written with writeParcelable, so they are read
                            // with readParcelable. If a null comes back, the !! throws.
                            add(parcel.readParcelable(FilterResult::class.java.classLoader)!!)
                            count--
                        }
                    }
                } else {
                    // Flag 0 means the list was null when written, and no size follows it.
                    null
                },
                parcel.readParcelable<LegacyProduct>(FilterResult::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readParcelable<Format>(FilterResult::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // Uses the same flag, size and element scheme as attributes, with FieldValue
                    // elements read through readParcelable.
                    var count = parcel.readInt()
                    ArrayList<FieldValue>(count).apply {
                        while (count != 0) {
                            add(parcel.readParcelable(FilterResult::class.java.classLoader)!!)
                            count--
                        }
                    }
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    ArrayList<Value>(count).apply {
                        while (count != 0) {
                            // Value items carry no class header, so the parcel goes straight to
                            // Value.CREATOR. It must consume exactly the bytes that
                            // Value.writeToParcel produced, or every later field is read from the
                            // wrong position.
                            add(Value.CREATOR.createFromParcel(parcel))
                            count--
                        }
                    }
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    ArrayList<AppliedFilter>(count).apply {
                        while (count != 0) {
                            // Mirrors the Value loop: AppliedFilter.CREATOR reads the eight
                            // strings that AppliedFilter.writeToParcel wrote.
                            add(AppliedFilter.CREATOR.createFromParcel(parcel))
                            count--
                        }
                    }
                } else {
                    null
                },
                parcel.readString(),
                parcel.readParcelable<ProductSubscription>(FilterResult::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readParcelable<InputFields>(FilterResult::class.java.classLoader)!!,
                parcel.readInt()
            )
        }

        /**
         * Android calls this to create a typed array of the requested size, with every slot null,
         * when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<FilterResult?> {
            return arrayOfNulls(size)
        }
    }
}
