package co.tallato.sdk

import android.os.Parcelable
import co.tallato.sdk.model.common.Attributes
import co.tallato.sdk.model.common.FilterAttributes
import co.tallato.sdk.model.common.Itinerary
import co.tallato.sdk.model.common.ItineraryStop
import co.tallato.sdk.model.subscriptions.InputFields
import co.tallato.sdk.Api.ApiUtility
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import java.util.Calendar
import java.util.Locale

/**
 * A ticket or pass the user owns. status is "USABLE", "USING" or "EXPIRED"; lockedReason says why
 * an unavailable pass cannot be used (1 saved elsewhere, 2 not downloaded, 3 data error,
 * 4 time restriction, 5 re-download required, 6 account photo required, -1 none given).
 * firstUseDate is when it was first used and expiration when it runs out (the backend's dates, expiration
 * also as the text expirationDate, which the screens parse for an expired pass).
 */
@Parcelize
data class Pass(
        @SerializedName("uuid") val uuid: String = "",
        @SerializedName("serial") val serial: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("product_uuid") val productUuid: String? = null,
        @SerializedName("product_label_name") val productLabelName: String = "",
        @SerializedName("label_name") val labelName: String? = null,
        @SerializedName("translated_label_names") val translatedLabelNames: MutableMap<String, String>? = null,
        @SerializedName("parent_label_names") val parentLabelNames: Map<String, String>? = null,
        @SerializedName("attributes") val attributes: List<Attributes>? = null,
        @SerializedName("filter_attributes") var filterAttributes: FilterAttributes? = null,
        @SerializedName("issuer") val issuer: Issuer? = null,
        @SerializedName("order_item") val orderItem: OrderItem? = null,
        @SerializedName("input_fields") val inputFields: InputFields? = null,
        @SerializedName("allowed_uses") val allowedUses: Int = 0,
        @SerializedName("remaining_uses") val remainingUses: Int = 0,
        @SerializedName("expiration_date") var expirationDate: String? = null,
        @SerializedName("is_unavailable") val isUnavailable: Boolean = false,
        @SerializedName("locked_reason") private val lockedReason: Int = -1,
        @SerializedName("is_product_repurchase_enabled") val isProductRepurchaseEnabled: Boolean = false,
        @SerializedName("first_use_date") @JsonAdapter(ServerDateAdapter::class) var firstUseDate: Calendar? = null,
        @SerializedName("expiration") @JsonAdapter(ServerDateAdapter::class) var expiration: Calendar? = null,
        var selected: Boolean = false
) : Parcelable {

    /** What a screen reader says for the pass, built by the rows that show it. */
    @IgnoredOnParcel
    val accessibilityText: StringBuilder = StringBuilder()

    /** The label in the language (e.g. "fr"), else the default label. */
    fun getLabelName(lang: String): String? = translatedLabelNames?.get(lang) ?: labelName

    /** Without a French label of its own, the pass takes its parent product's French label. */
    fun setFrenchParentLabelName() {
        val parentFrench = parentLabelNames?.get(FRENCH) ?: return
        if (translatedLabelNames != null && translatedLabelNames[FRENCH] == null) {
            translatedLabelNames[FRENCH] = parentFrench
        }
    }

    fun getLockedReason(): Int = lockedReason

    /** The value of the first attribute with the key, or null. */
    fun getAttribute(key: String): String? = attributes?.firstOrNull { it.key == key }?.value

    /** The uuid of the itinerary's "origin" or "destination" filter value. */
    fun getFilterUUID(key: String): String? = filterAttributes?.getStop(key)?.uuid

    /** The long or short name of the itinerary's "origin" or "destination" in the device's language. */
    fun getFilterAttribute(key: String, longName: Boolean): String? = filterAttributes?.getName(key, longName)

    /**
     * Builds the filter attributes from the plain attributes (origin_uuid, origin_name,
     * destination_uuid, destination_name), the names under the device's language, when the
     * backend sent none.
     */
    fun setFilterAttributesObj() {
        if (filterAttributes != null || attributes == null) return
        filterAttributes = FilterAttributes(Itinerary(attributeStop(ORIGIN), attributeStop(DESTINATION)))
    }

    private fun attributeStop(key: String): ItineraryStop? {
        val name = getAttribute(key + "_name") ?: return null
        val names = mapOf(Locale.getDefault().language to name)
        return ItineraryStop(getAttribute(key + "_uuid"), names, names)
    }

    /** Who issued the pass: the (child) organization, by uuid. */
    @Parcelize
    data class Issuer(
            @SerializedName("user_uuid") val userUuid: String? = null
    ) : Parcelable

    /** The order the pass was bought with; price in minor units of the currency. */
    @Parcelize
    data class OrderItem(
            @SerializedName("order_uuid") val orderUuid: String? = null,
            @SerializedName("order_time_purchased") val orderTimePurchased: String? = null,
            @SerializedName("order_card") val orderCard: String? = null,
            @SerializedName("price") val price: Int = 0
    ) : Parcelable

    private companion object {
        const val FRENCH = "fr"
        const val ORIGIN = "origin"
        const val DESTINATION = "destination"
    }
}

/** A date in the servers' format (null stays null). */
class ServerDateAdapter : TypeAdapter<Calendar>() {
    override fun write(out: JsonWriter, value: Calendar?) {
        if (value == null) out.nullValue() else out.value(ApiUtility.getSFromCalendar(value))
    }

    override fun read(reader: JsonReader): Calendar? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return ApiUtility.getCalendarFromS(reader.nextString())
    }
}
