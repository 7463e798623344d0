/*
 * Wraps the "farecategories" array; it defaults to an empty list when built without arguments.
 */
package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

data class FareCategoryResponse(
    @SerializedName("farecategories")
    val fareCategories: List<FareCategory> = ArrayList()
)
