package co.tallato.sdk.remote_config.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The remote configuration, one key/value row each (keys in RemoteConfigHelper). No feed fills it
 * here, so every read falls back to RemoteConfigHelper's defaults.
 */
class RemoteConfigDatabase(context: Context) : SQLiteOpenHelper(context, "remote_config.db", null, 1) {

    fun configDao() = ConfigDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE RemoteConfig (config_key TEXT PRIMARY KEY NOT NULL, config_value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
