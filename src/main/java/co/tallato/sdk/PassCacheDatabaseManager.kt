/*
 * Keeps the user's passes in one SQLite table, one row per uuid, each holding the pass's raw JSON.
 * A backend response replaces the whole table in one transaction. Reads turn each stored JSON back
 * into a Pass with the SDK's shared Gson. getInstance hands out one helper per process, built on
 * the application context.
 */
package co.tallato.sdk

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import co.tallato.sdk.Api.JsonResponse

/** The user's passes kept on the device (each as the backend's JSON), for showing them offline. */
class PassCacheDatabaseManager private constructor(context: Context) :
        SQLiteOpenHelper(context, "pass_cache.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // With uuid as the primary key, inserting a duplicate uuid fails. insert reports that as
        // -1 without throwing, so the first copy stays.
        db.execSQL("CREATE TABLE CachedPasses (uuid TEXT PRIMARY KEY NOT NULL, pass_json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** Reads the response's data.passes, replaces every stored pass with them, and returns them. */
    fun parseJsonResponseAndSaveWithDBClear(response: JsonResponse): Passes {
        val passesJson = response.data.optJSONArray("passes")
        val database = writableDatabase
        // The delete and the inserts commit together. If anything throws, endTransaction runs
        // without setTransactionSuccessful, and the old rows stay.
        database.beginTransaction()
        try {
            database.delete("CachedPasses", null, null)
            // A response without a passes array clears the table and stores nothing.
            for (index in 0 until (passesJson?.length() ?: 0)) {
                val passJson = passesJson!!.getJSONObject(index)
                database.insert("CachedPasses", null, ContentValues().apply {
                    // getString throws for a pass without a uuid, which rolls back the whole
                    // replacement.
                    put("uuid", passJson.getString("uuid"))
                    put("pass_json", passJson.toString())
                })
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // The result is parsed from the response's whole data object, not read back from the
        // stored rows.
        return TallatoSDK.getGson().fromJson(response.data.toString(), Passes::class.java)
    }

    fun getPasses(): ArrayList<Pass> =
            readableDatabase.rawQuery("SELECT pass_json FROM CachedPasses", null).use { cursor ->
                ArrayList<Pass>().apply {
                    while (cursor.moveToNext()) add(TallatoSDK.getGson().fromJson(cursor.getString(0), Pass::class.java))
                }
            }

    fun deletePass(uuid: String) {
        writableDatabase.delete("CachedPasses", "uuid = ?", arrayOf(uuid))
    }

    fun deleteAllPasses() {
        writableDatabase.delete("CachedPasses", null, null)
    }

    companion object {
        private var instance: PassCacheDatabaseManager? = null

        /**
         * Synchronized, so threads asking at the same time get the same helper.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PassCacheDatabaseManager =
                instance ?: PassCacheDatabaseManager(context.applicationContext).also { instance = it }
    }
}
