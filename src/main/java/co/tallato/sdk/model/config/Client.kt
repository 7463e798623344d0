/*
 * Wraps the client id that the customer mobile settings carry.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Client(
        @SerializedName("client_id") val clientId: String?
)
