package co.tallato.domain.interactor.authentication

import com.google.gson.annotations.SerializedName

/** Where the rider is, sent with the rewards sign-in. */
data class Location(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double)
