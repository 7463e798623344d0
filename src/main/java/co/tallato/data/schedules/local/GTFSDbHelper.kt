/*
 * Builds and queries an SQLite copy of the bundled GTFS feed. The first access to readableDatabase
 * makes SQLiteOpenHelper call onCreate, which creates each table in TABLES and fills it from its
 * asset file. Raising DATABASE_VERSION drops and rebuilds them all. Reads go through query, which
 * runs raw SQL with string bind arguments and maps each row. Destinations and trips come from
 * joining stop_times to itself on trip_id, keeping only pairs where the second stop comes later in
 * the same trip.
 */
package co.tallato.data.schedules.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The schedules database: a plain SQLite copy of the GTFS feed that ships with the app
 * (assets/gtfs/<table>.txt), loaded on the first open.
 */
class GTFSDbHelper(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // TABLES is a linked map, so tables are created and loaded in declared order.
        // SQLiteOpenHelper runs onCreate inside one transaction, so a failed load leaves no
        // half-built database.
        TABLES.forEach { (table, columns) ->
            db.execSQL("CREATE TABLE $table (${columns.joinToString(", ")})")
            loadFeedFile(db, table)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Each upgrade discards the old rows and reloads every table from the bundled files,
        // whatever the old version.
        TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    /** Inserts the rows of assets/gtfs/<table>.txt (comma-separated, header first). */
    private fun loadFeedFile(db: SQLiteDatabase, table: String) {
        // Blank lines are dropped before the header is read, so a trailing empty line adds no row.
        // An empty file makes first() throw.
        val lines = context.assets.open("gtfs/$table.txt").bufferedReader().readLines().filter { it.isNotBlank() }
        val header = lines.first().split(",").map { it.trim() }
        lines.drop(1).forEach { line ->
            val values = ContentValues()
            // Fields match header names by position. A field past the header's length throws, and
            // a missing trailing field leaves its column NULL. Values go in as text, and column
            // affinity stores stop_sequence and the day flags as integers, which the numeric
            // comparisons rely on.
            line.split(",").forEachIndexed { index, value -> values.put(header[index], value.trim()) }
            // A row with an unknown column or a duplicate primary key throws and aborts the whole
            // creation.
            db.insertOrThrow(table, null, values)
        }
    }

    /**
     * This is a getter, so every read runs the query again.
     */
    val agencies: List<Agency>
        get() = query("SELECT agency_id, agency_name FROM agency ORDER BY agency_name") {
            Agency(it.getString(0), it.getString(1))
        }

    val stops: List<Stop>
        get() = query("SELECT stop_id, stop_name FROM stops ORDER BY stop_name") {
            Stop(it.getString(0), it.getString(1))
        }

    /** The stops that some trip reaches after the origin stop. */
    fun getDestinations(origin: String?): List<Stop> = query(
        "SELECT DISTINCT s.stop_id, s.stop_name FROM stop_times o " +
            "JOIN stop_times d ON d.trip_id = o.trip_id AND d.stop_sequence > o.stop_sequence " +
            "JOIN stops s ON s.stop_id = d.stop_id WHERE o.stop_id = ? ORDER BY s.stop_name",
        origin.orEmpty()
    ) { Stop(it.getString(0), it.getString(1)) }

    /** The trips from origin to destination that run on the date (today when null), by departure. */
    fun getStopTimesWithDuration(origin: String?, destination: String?, date: Date?): List<Schedule> {
        val day = Calendar.getInstance().apply { time = date ?: Date() }
        val serviceDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(day.time)
        // Calendar numbers the days from Sunday as 1 to Saturday as 7, and the SQL's CASE maps
        // that number to a calendar column. For example, Tuesday gives 3 and reads the tuesday
        // flag.
        val weekday = day.get(Calendar.DAY_OF_WEEK).toString()
        // A trip counts when its service runs by the weekly calendar and is not removed for the
        // date (exception_type 2), or is added for it (exception_type 1). Inside the parentheses
        // AND binds tighter than OR. Eight-digit yyyyMMdd strings sort like the dates they hold.
        // The seven arguments fill the placeholders in order.
        return query(
            "SELECT t.trip_id, r.agency_id, o.departure_time, d.arrival_time FROM stop_times o " +
                "JOIN stop_times d ON d.trip_id = o.trip_id AND d.stop_sequence > o.stop_sequence " +
                "JOIN trips t ON t.trip_id = o.trip_id JOIN routes r ON r.route_id = t.route_id " +
                "WHERE o.stop_id = ? AND d.stop_id = ? AND (t.service_id IN (SELECT service_id FROM calendar " +
                "WHERE start_date <= ? AND end_date >= ? AND (CASE ? WHEN '1' THEN sunday WHEN '2' THEN monday " +
                "WHEN '3' THEN tuesday WHEN '4' THEN wednesday WHEN '5' THEN thursday WHEN '6' THEN friday " +
                "ELSE saturday END) = 1) AND t.service_id NOT IN (SELECT service_id FROM calendar_dates " +
                "WHERE date = ? AND exception_type = 2) OR t.service_id IN (SELECT service_id FROM calendar_dates " +
                "WHERE date = ? AND exception_type = 1)) ORDER BY o.departure_time",
            origin.orEmpty(), destination.orEmpty(), serviceDate, serviceDate, weekday, serviceDate, serviceDate
        ) {
            val departure = it.getString(2)
            val arrival = it.getString(3)
            // For example, 23:50:00 to 24:20:00 gives 1460 - 1430 = 30 minutes.
            Schedule(it.getString(0), it.getString(1), departure, arrival, minutes(arrival) - minutes(departure))
        }
    }

    /**
     * moveToNext starts before the first row, so it visits every row, and use closes the cursor
     * even if the mapper throws. Bind arguments cannot be null, which is why the callers use
     * orEmpty().
     */
    private fun <T> query(sql: String, vararg arguments: String, mapper: (android.database.Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, arguments).use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) rows.add(mapper(cursor))
            rows
        }

    /** Minutes since the service day's start; GTFS times may pass 24:00:00. */
    private fun minutes(time: String): Long {
        // Seconds are dropped, and a non-numeric part throws. For example, 25:10:45 gives 25*60+10
        // = 1510.
        val parts = time.split(":").map { it.toLong() }
        return parts[0] * 60 + parts[1]
    }

    companion object {
        const val DATABASE_NAME = "gtfs.db"
        /**
         * Raising this makes the next open call onUpgrade, which reloads the whole feed.
         */
        const val DATABASE_VERSION = 1

        /**
         * Column names must match the header line of gtfs/<table>.txt, or insertOrThrow fails.
         */
        private val TABLES = linkedMapOf(
            "agency" to listOf("agency_id TEXT PRIMARY KEY", "agency_name TEXT", "agency_url TEXT", "agency_timezone TEXT"),
            "stops" to listOf("stop_id TEXT PRIMARY KEY", "stop_name TEXT", "stop_lat REAL", "stop_lon REAL"),
            "routes" to listOf("route_id TEXT PRIMARY KEY", "agency_id TEXT", "route_short_name TEXT",
                "route_long_name TEXT", "route_type INTEGER"),
            "trips" to listOf("route_id TEXT", "service_id TEXT", "trip_id TEXT PRIMARY KEY", "trip_headsign TEXT"),
            "stop_times" to listOf("trip_id TEXT", "arrival_time TEXT", "departure_time TEXT", "stop_id TEXT",
                "stop_sequence INTEGER"),
            "calendar" to listOf("service_id TEXT PRIMARY KEY", "monday INTEGER", "tuesday INTEGER",
                "wednesday INTEGER", "thursday INTEGER", "friday INTEGER", "saturday INTEGER", "sunday INTEGER",
                "start_date TEXT", "end_date TEXT"),
            "calendar_dates" to listOf("service_id TEXT", "date TEXT", "exception_type INTEGER")
        )
    }
}
