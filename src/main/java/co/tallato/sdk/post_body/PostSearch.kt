package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** The body of a product search: what to return (ENTITY or FILTER), filters, sort and search. */
class PostSearch() {
    @SerializedName("return")
    var _return: String? = null
    @SerializedName("applied_filters")
    var appliedFilters: List<AppliedFilter>? = null
    @SerializedName("sort")
    var sort: List<Sort>? = null
    @SerializedName("fare_media_id")
    var fareMediaId: String? = null
    @SerializedName("search")
    var search: List<Search>? = null

    /** The search for the filters or products of a fare medium (null: of none), as the store filters send it. */
    constructor(_return: String, appliedFilters: List<AppliedFilter>, sort: List<Sort>, fareMediaId: String?) : this() {
        this._return = _return
        this.appliedFilters = appliedFilters
        this.sort = sort
        this.fareMediaId = fareMediaId
    }
}
