/*
 * Server envelope like ApiResponse, but with defaults for errors and time, and a check that turns
 * it into a single error or none.
 */
package co.tallato.domain.model.common

import co.tallato.sdk.Utils

import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class Response<out T>(
        @field:SerializedName("errors")
        val errors: List<BMError> = ArrayList(),
        @field:SerializedName("server_time")
        val serverTime: String? = Utils.convertCalenderToServerTimeString(Calendar.getInstance()),
        @field:SerializedName("data")
        val data: T
) {

    private fun hasErrors() = errors.isNotEmpty()
    /**
     * Server errors win: the first one is copied with a null message turned into "". Otherwise a
     * server time within Utils' five-minute check gives 102 if data is null, else null. A null or
     * out-of-range time gives 122.
     */
    fun getErrorIfAny(): BMError? =
            when {
                hasErrors() -> BMError(errors.first().code, errors.first().message ?: "")
                serverTime != null && Utils.isServerTimeWithin5MinuteRange(serverTime) -> {
                    if (data == null) BMError(102)
                    else null
                }
                else -> BMError(122, "")
            }
}
