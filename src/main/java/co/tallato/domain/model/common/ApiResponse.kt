/*
 * Gson-mapped server envelope holding a typed payload, its error list and the server time string.
 */
package co.tallato.domain.model.common

import com.google.gson.annotations.SerializedName

data class ApiResponse<out T>(
        @field:SerializedName("errors")
        val errors: List<BMError>,
        @field:SerializedName("server_time")
        val serverTime: String?,
        @field:SerializedName("data")
        val data: T
) {
    /**
     * True whenever the server sent at least one error.
     */
    fun hasErrors() = errors.isNotEmpty()
}
