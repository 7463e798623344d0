package co.tallato.data.notification.local

import android.app.Application

import co.tallato.data.sdk.SDK

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException
import net.sqlcipher.database.SQLiteOpenHelper

import javax.inject.Inject

/**
 * The database file is ".c" at schema version 312. onCreate builds its only table.
 */
open class NotificationDbHelper @Inject constructor(private val application: Application) : SQLiteOpenHelper(application.applicationContext, ".c", null, 312) {

    /**
     * This method ensures that if the database is currently corrupt,
     * it will be deleted and re-created when it's accessed again.
     * Note that any data in the database will be lost.
     *
     * If the database is corrupted. This method will attempt to delete it before it's opened,
     * and the method will retry (once) to open the SQLCipher database.
     */
    fun getSafeDb(writable: Boolean): SQLiteDatabase {
        return try {
            // SQLCipher opens the file with SDK.clientId as the passphrase, so the same id must be
            // used on every open.
            if (writable) getWritableDatabase(SDK.clientId) else getReadableDatabase(SDK.clientId)
        } catch (e: SQLiteException) {
            val dbName = application.getDatabasePath(DATABASE_NAME)
            dbName.delete()
            if (writable) getWritableDatabase(SDK.clientId) else getReadableDatabase(SDK.clientId)
        }
    }

    companion object {
        /**
         * This must match the name given to the constructor, or the delete in getSafeDb misses the
         * real file.
         */
        private const val DATABASE_NAME = ".c"

        private const val CREATE_NOTIFICATION_TABLE = ("CREATE TABLE IF NOT EXISTS CachedNotifications " +
                "(id TEXT PRIMARY KEY NOT NULL," +
                "type TEXT," +
                "title TEXT," +
                "teaser TEXT," +
                "link TEXT," +
                "body TEXT," +
                "show_in_tiles INTEGER," +
                "sender_uuid TEXT," +
                "recipient_uuid TEXT," +
                "time_created TEXT," +
                "time_modified TEXT," +
                "start_date TEXT," +
                "end_date TEXT," +
                "read TEXT" +
                ");")
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_NOTIFICATION_TABLE)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

}
