/*
 * Gson-mapped named calendar autoload setting with an optional list of id-value options.
 */
package co.tallato.domain.model.common

import com.google.gson.annotations.SerializedName

data class CalendarAutoloadConfigItem (@SerializedName("autoload_config_name")       val configName : String,
                                       @SerializedName("autoload_config_values")     val configValues : List<CalendarAutoloadConfigItemValues>?) {

    /**
     * Returns only the name, so string conversion shows the name instead of the data-class field
     * dump.
     */
    override fun toString(): String {
        return configName
    }
}
