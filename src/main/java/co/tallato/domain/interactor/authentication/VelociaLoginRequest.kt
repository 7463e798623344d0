/*
 * Login request body that Gson serializes with its single location field under the key "location".
 */
package co.tallato.domain.interactor.authentication

import com.google.gson.annotations.SerializedName

data class VelociaLoginRequest(
    @SerializedName("location")
    private val location: Location)
