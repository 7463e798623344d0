/*
 * Gson model of an organization, read from the JSON keys display_name and uuid; both may be null.
 */
package co.tallato.data.entity.model.config

import com.google.gson.annotations.SerializedName

data class Organization(
  @SerializedName("display_name") val displayName: String? = null,
  @SerializedName("uuid") val uuid: String? = null
)
