/*
 * Wraps the single-item RowType that each entry of a row configuration list holds.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class PassViewRowConfiguration(
        @SerializedName("single_item_row_type") val singleItemRowType: RowType?
)
