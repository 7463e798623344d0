/*
 * Request body for a balance transfer between two UUIDs, serialized by Gson under snake_case keys.
 */
package co.tallato.domain.interactor.fare_medium

import com.google.gson.annotations.SerializedName

data class TransferBalanceRequestData(
        @SerializedName("from_uuid")
    private val fromUUID: String,
        @SerializedName("to_uuid")
    private val toUUID: String,
        @SerializedName("amount")
    private val amount: Int
)
