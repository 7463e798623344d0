/*
 * Gson-mapped customer-mobile entry that pairs a display name with its Client identifier.
 */
package co.tallato.data.entity.model.config

import com.google.gson.annotations.SerializedName

data class CustomerMobile(
  @SerializedName("display_name") var displayName: String?,
  @SerializedName("client") var client: Client?
)
