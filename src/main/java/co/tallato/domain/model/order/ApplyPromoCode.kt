/*
 * Gson-mapped holder of a total, an offer code's text and an item list, where every field is
 * nullable.
 */
package co.tallato.domain.model.order

import co.tallato.sdk.post_body.Item

import com.google.gson.annotations.SerializedName

data class ApplyPromoCode(
    @SerializedName("total")
    var total: String?=null,
    @SerializedName("offer_code_text")
    var offerCodeText: String?=null,
    @SerializedName("items")
    var items: MutableList<Item>?=null

)
