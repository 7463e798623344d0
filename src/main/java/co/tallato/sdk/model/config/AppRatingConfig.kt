/*
 * Holds the rating prompt's settings as the conf JSON gives them. The class has no no-argument
 * constructor, so Gson leaves a missing Int at 0 and a missing String at null.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class AppRatingConfig(
        @SerializedName("sessions") val sessions: Int,
        @SerializedName("no_of_pop_ups") val noOfPopUps: Int,
        @SerializedName("delay_for_each_pop_up_minutes") val delayForEachPopUpMinutes: Int,
        @SerializedName("reset_the_count_minutes") val resetTheCountMinutes: Int,
        @SerializedName("feed_back_email") val feedBackEmail: String?,
        @SerializedName("play_store_link") val playStoreLink: String?
)
