/*
 * Gson body carrying the details of a new card, with each property written under its snake_case
 * JSON name; PostPaymentMethod sends it as card_payment_method. Every field is a nullable String,
 * including the expiry month and year, so their format is left to whoever fills them, and unset
 * fields stay null.
 */
package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** A new payment card as the add-card form sends it. */
class PostCard {
    @SerializedName("nickname") var nickname: String? = null
    @SerializedName("card_number") var cardNumber: String? = null
    @SerializedName("expiration_month") var expirationMonth: String? = null
    @SerializedName("expiration_year") var expirationYear: String? = null
    @SerializedName("cvv") var cvv: String? = null
    @SerializedName("billing_postal_code") var billingPostalCode: String? = null
    @SerializedName("billing_address") var billingAddress: String? = null
    @SerializedName("first_name") var firstName: String? = null
    @SerializedName("last_name") var lastName: String? = null
    @SerializedName("billing_country") var billingCountry: String? = null
    @SerializedName("billing_city") var billingCity: String? = null
    @SerializedName("billing_territory") var billingTerritory: String? = null
    @SerializedName("billing_email") var billingEmail: String? = null
    @SerializedName("billing_full_name") var billingFullName: String? = null
}
