package co.tallato.data.util

import co.tallato.sdk.Api.ApiUtility
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The server date rules of the data layer, in the SDK's server format (Api.ApiUtility). */
object Utils {

    /**
     * True when the server's clock and the device's differ by five minutes at most; a missing or
     * unreadable time is false.
     */
    @JvmStatic
    fun isServerTimeWithin5MinuteRange(serverTime: String?): Boolean =
        co.tallato.sdk.Utils.isServerTimeWithin5MinuteRange(serverTime)

    /** Null for a null date; throws ParseException for a date in another format. */
    @JvmStatic
    @Throws(ParseException::class)
    fun convertToCalendarFormServer(date: String?): Calendar? {
        if (date == null) return null
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat(ApiUtility.SERVER_DATE_FORMAT, Locale.US).parse(date)!!
        return calendar
    }
}
