/*
 * An SQLCipher SQLiteOpenHelper at version 312 that creates five cache tables when the database is
 * first created and changes nothing on upgrade. FareMediumTable and StoredValueTable list the
 * column names of two of those tables for queries.
 */
package co.tallato.data.fare_medium.local

import android.app.Application
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper
import javax.inject.Inject

/**
 * The encrypted cache of fare media (database ".i", opened with the signed-in account's auth
 * token): the media with their themes and barcodes, and each medium's fares and stored value.
 */
class FareMediumDbHelper @Inject constructor(application: Application) :
    SQLiteOpenHelper(application.applicationContext, ".i", null, 312) {

    /**
     * Themes and stored values are keyed by fare_medium_uuid, so each medium has at most one of
     * each. Fares are keyed by their own uuid and point back through fare_medium_uuid, so one
     * medium can have many. Barcode rows are keyed by fare_uuid.
     */
    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS CachedFareMedium (fare_medium_uuid TEXT PRIMARY KEY, name TEXT, " +
            "nickname TEXT, category TEXT, type INTEGER, fare_medium_id TEXT, printed_card_number TEXT, " +
            "barcode_payload TEXT, is_active_faremedium INTEGER, download_time INTEGER, state INTEGER, " +
            "institution_account_id TEXT, image_path TEXT, fare_medium_stored_value INTEGER)")
        database.execSQL("CREATE TABLE IF NOT EXISTS CachedThemeTable (fare_medium_uuid TEXT PRIMARY KEY, theme_uuid TEXT, " +
            "accent_color TEXT, background_color TEXT, primary_text_color TEXT, secondary_text_color TEXT)")
        database.execSQL("CREATE TABLE IF NOT EXISTS CachedBarcodeValidationV2 (fare_uuid TEXT PRIMARY KEY, " +
            "barcode_type TEXT, payload_type TEXT, payload_data TEXT, refresh_rate TEXT, media_scheme TEXT, media_type TEXT)")
        database.execSQL("CREATE TABLE IF NOT EXISTS CachedFares (uuid TEXT PRIMARY KEY, fare_medium_uuid TEXT, name TEXT, " +
            "short_description TEXT, org_id TEXT, is_active INTEGER, expiration TEXT)")
        database.execSQL("CREATE TABLE IF NOT EXISTS CachedStoredValue (fare_medium_uuid TEXT PRIMARY KEY, stored_value TEXT)")
    }

    /**
     * Makes no change, so raising the version number alone leaves every table and column as
     * onCreate made them.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * The same names, in the same order, as the CachedFareMedium CREATE statement, for use as a
     * query projection.
     */
    object FareMediumTable {
        val columns = arrayOf("fare_medium_uuid", "name", "nickname", "category", "type", "fare_medium_id",
            "printed_card_number", "barcode_payload", "is_active_faremedium", "download_time", "state",
            "institution_account_id", "image_path", "fare_medium_stored_value")
    }

    /**
     * The columns of CachedStoredValue: the medium's uuid key and its stored value as text.
     */
    object StoredValueTable {
        val columns = arrayOf("fare_medium_uuid", "stored_value")
    }
}
