/*
 * Holds the nullable list of fare-capping entries mapped from the JSON "result" field.
 */
package co.tallato.domain.model.init_fare_capping

import com.google.gson.annotations.SerializedName

data class InitFareCappingData(

    @SerializedName("result")
    var fareCappingList : List<InitFareCapping>? = null

)
