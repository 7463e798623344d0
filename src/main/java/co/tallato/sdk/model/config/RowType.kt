package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** One row of a pass view: the field it shows and the row it goes to. */
data class RowType(
        @SerializedName("item") val item: String?,
        @SerializedName("row_number") val rowNumber: Int
)
