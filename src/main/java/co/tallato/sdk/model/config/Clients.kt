/*
 * Holds the customer mobile client's settings, read from the JSON key customer_mobile.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Clients(
        @SerializedName("customer_mobile") val customerMobile: CustomerMobile?
)
