/*
 * Gson-mapped wrapper holding the "customer_mobile" entry of the configuration's clients section.
 */
package co.tallato.data.entity.model.config

import com.google.gson.annotations.SerializedName

data class Clients(@SerializedName("customer_mobile") var customerMobile: CustomerMobile? = null)
