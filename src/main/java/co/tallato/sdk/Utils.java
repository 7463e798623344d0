/*
 * Static helpers for the device's time-zone label, dp-to-pixel sizing and server-format time
 * strings; the parsing and formatting of those strings go through Api.ApiUtility.
 */
package co.tallato.sdk;

import android.content.res.Resources;

import java.util.Calendar;
import java.util.TimeZone;

public class Utils {
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long FIVE_MINUTES_MS = 5 * 60 * 1000;

    /** The device's time zone as people read it, e.g. "EST". */
    public static String getLocalTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        // Passing whether daylight time is in effect right now gives the seasonal short name, e.g.
        // "EDT" rather than "EST" in summer.
        return timeZone.getDisplayName(timeZone.inDaylightTime(new java.util.Date()), TimeZone.SHORT);
    }

    public static int dpToPx(double dp) {
        // Uses the system display density, then rounds to the nearest pixel: 10 dp at density
        // 2.625 gives 26.25, which rounds to 26.
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String convertCalenderToServerTimeString(Calendar calendar) {
        return Api.ApiUtility.getSFromCalendar(calendar);
    }

    /** False for a time that does not parse. */
    public static boolean isServerTimeWithin5MinuteRange(String serverTime) {
        Calendar calendar = Api.ApiUtility.getCalendarFromS(serverTime);
        // abs makes times up to five minutes behind or ahead both pass. The bound is inclusive, so
        // exactly 300,000 ms apart still counts.
        return calendar != null
                && Math.abs(calendar.getTimeInMillis() - System.currentTimeMillis()) <= FIVE_MINUTES_MS;
    }
}
