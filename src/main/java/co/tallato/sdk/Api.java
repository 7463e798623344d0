package co.tallato.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers for the backends' JSON: the server's date strings and the response envelope
 * {"errors": [...], "server_time": "...", "data": {...}}.
 */
public class Api {

    public static class ApiUtility {
        /** The servers' date format, e.g. 2026-12-16T19:05:00-05:00 (ISO 8601 with its offset). */
        public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

        /** Returns null for a null or unparseable string. */
        public static Calendar getCalendarFromS(String s) {
            if (s == null) {
                return null;
            }
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(s));
                return calendar;
            } catch (ParseException e) {
                return null;
            }
        }

        public static String getSFromCalendar(Calendar calendar) {
            SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
            format.setTimeZone(calendar.getTimeZone());
            return format.format(calendar.getTime());
        }

        /** Dates inside API payloads (e.g. a notification's start date) use the server format too. */
        public static Calendar getCalendarFromApiString(String s) {
            return getCalendarFromS(s);
        }

        public static boolean internetIsAvailable(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    /** A response envelope read with org.json; a missing member reads as empty. */
    public static class JsonResponse {
        private final JSONArray errors;
        private final JSONObject data;
        private final String serverTime;

        public JsonResponse(String json) throws JSONException {
            JSONObject root = new JSONObject(json);
            JSONArray errors = root.optJSONArray("errors");
            this.errors = errors != null ? errors : new JSONArray();
            JSONObject data = root.optJSONObject("data");
            this.data = data != null ? data : new JSONObject();
            this.serverTime = root.optString("server_time", null);
        }

        public JSONArray getErrors() {
            return errors;
        }

        public JSONObject getData() {
            return data;
        }

        public String getServerTime() {
            return serverTime;
        }
    }
}
