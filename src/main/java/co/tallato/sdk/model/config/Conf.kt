package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** The app's configuration, read from the conf.json asset. */
data class Conf(
        @SerializedName("organization") val organization: Organization,
        @SerializedName("configuration") val configuration: Configuration?,
        @SerializedName("clients") val clients: Clients?,
        @SerializedName("domain") val domain: Domain?
)
