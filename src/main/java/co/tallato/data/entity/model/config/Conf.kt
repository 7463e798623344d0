/*
 * Gson-mapped configuration root that combines the domain, organization and clients sections, each
 * of them nullable.
 */
package co.tallato.data.entity.model.config

import com.google.gson.annotations.SerializedName

data class Conf(
  @SerializedName("domain") var domain: Domain?,
  @SerializedName("organization") var organization: Organization?,
  @SerializedName("clients") var clients: Clients?
)
