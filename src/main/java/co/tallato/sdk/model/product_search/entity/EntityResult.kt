package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import co.tallato.sdk.model.common.FilterAttributes
import co.tallato.sdk.model.subscriptions.InputFields
import co.tallato.sdk.model.subscriptions.ProductSubscription
import co.tallato.sdk.post_body.AppliedFilter
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product of the store, as a product search returns it. quantity, inputFields,
 * createSubscription and appliedFilters are the buyer's choices, kept with it in the cart.
 */
@Parcelize
data class EntityResult(
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("label_name") var labelName: String? = null,
        @SerializedName("long_description") var longDescription: String? = null,
        @SerializedName("sale_price") var salePrice: Int = 0,
        @SerializedName("max_quantity_for_purchase") var maxQuantityForPurchase: Int = 0,
        @SerializedName("alert_message") var alertMessage: String? = null,
        @SerializedName("input_field_required") var inputFieldRequired: List<String>? = null,
        @SerializedName("subscription") var subscription: ProductSubscription? = null,
        @SerializedName("organization") var organization: Organization? = null,
        @SerializedName("theme") var theme: Theme? = null,
        @SerializedName("legacy_product") var legacyProduct: LegacyProduct? = null,
        @SerializedName("base_product") var baseProduct: BaseProduct? = null,
        @SerializedName("filter_attributes") var filterAttributes: FilterAttributes? = null,
        var quantity: Int = 0,
        var inputFields: InputFields? = null,
        var createSubscription: Boolean = false,
        var appliedFilters: List<AppliedFilter>? = null,
        @SerializedName("short_description") var shortDescription: String? = null,
        @SerializedName("product_image_path") var productImagePath: String? = null
) : Parcelable {

    /** The name of the product's "origin" or "destination" filter value, long or short, in the device's language. */
    fun getAppliedFilters(key: String, longName: Boolean): String? = filterAttributes?.getName(key, longName)
}
