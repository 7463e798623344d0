/*
 * Gson fills the list from the JSON key "fare_cappings", and the list is null when that key is
 * missing or null.
 */
package co.tallato.domain.interactor.fare_capping

import co.tallato.domain.model.fare_capping.FareCapping
import com.google.gson.annotations.SerializedName

data class FareCappingResponse(@SerializedName("fare_cappings") val fareCappingList: List<FareCapping>?)
