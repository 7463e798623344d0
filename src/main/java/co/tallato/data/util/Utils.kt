package co.tallato.data.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Server date helpers. The backend writes its dates as "yyyy-MM-dd'T'HH:mm:ssXXX", e.g.
 * 2024-05-01T12:00:00Z or 2024-05-01T08:00:00-04:00 (ISO 8601 with its offset), as co.tallato.sdk.Api.ApiUtility
 * reads them.
 */
object Utils {

    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
    private const val FIVE_MINUTES_MILLIS = 5 * 60 * 1000L

    /**
     * True when the server's clock and the device's differ by five minutes at most; a missing or
     * unreadable time is false.
     */
    @JvmStatic
    fun isServerTimeWithin5MinuteRange(serverTime: String?): Boolean {
        val server = try {
            convertToCalendarFormServer(serverTime)
        } catch (e: ParseException) {
            null
        } ?: return false
        return Math.abs(System.currentTimeMillis() - server.timeInMillis) <= FIVE_MINUTES_MILLIS
    }

    /** Null for a null date; throws ParseException for a date in another format. */
    @JvmStatic
    @Throws(ParseException::class)
    fun convertToCalendarFormServer(date: String?): Calendar? {
        if (date == null) return null
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date)!!
        return calendar
    }
}
