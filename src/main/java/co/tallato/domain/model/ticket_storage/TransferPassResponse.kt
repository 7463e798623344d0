package co.tallato.domain.model.ticket_storage

import co.tallato.sdk.Pass

import com.google.gson.annotations.SerializedName

/** The answer to a pass transfer: the user's passes as they are after it. */
data class TransferPassResponse(
        @SerializedName("passes") var passes: List<Pass>? = null
)
