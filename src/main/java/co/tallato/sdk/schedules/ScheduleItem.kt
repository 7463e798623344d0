package co.tallato.sdk.schedules

import com.google.gson.annotations.SerializedName

/** One column of the schedules table, by its label. */
data class ScheduleItem(
        @SerializedName("name") val name: String? = null
)
