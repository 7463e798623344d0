/*
 * Wraps the nullable list of filter results read from the results key.
 */
package co.tallato.domain.model.store.filter

import com.google.gson.annotations.SerializedName

data class SearchResponseData(
        @SerializedName("results") var filterResults: List<FilterResult>?
)
