/*
 * Persists the signed-in User in SQLite by turning it into JSON with the SDK's Gson and back again
 * on read. saveUser empties the table before any insert, and each insert uses id 0, so the table
 * holds at most one row. getUserFromDB reads the first row, or gives null when none exists. Every
 * caller shares one instance, created on the first getInstance call from the application context,
 * so holding it does not keep an Activity alive.
 */
package co.tallato.sdk

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import co.tallato.sdk.model.common.User

/** The signed-in user's info, kept as one JSON row. */
class UserInfoDatabaseManager private constructor(context: Context) :
        SQLiteOpenHelper(context, "user_info.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE UserInfo (id INTEGER PRIMARY KEY NOT NULL, user_json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** Replaces the stored user; null removes it. */
    fun saveUser(user: User?) {
        // Clearing first lets the fixed id 0 be reused; without it a second insert would collide
        // with the primary key.
        writableDatabase.delete("UserInfo", null, null)
        if (user != null) {
            writableDatabase.insert("UserInfo", null, ContentValues().apply {
                put("id", 0)
                put("user_json", TallatoSDK.getGson().toJson(user))
            })
        }
    }

    /**
     * use closes the cursor once the row is read. The table is empty after saveUser(null) or
     * before any save, so moveToFirst fails and null comes back.
     */
    fun getUserFromDB(): User? =
            readableDatabase.rawQuery("SELECT user_json FROM UserInfo", null).use { cursor ->
                if (cursor.moveToFirst()) TallatoSDK.getGson().fromJson(cursor.getString(0), User::class.java) else null
            }

    companion object {
        private var instance: UserInfoDatabaseManager? = null

        /**
         * Synchronized, so two threads making the first call still build a single instance. The
         * context must be non-null on that first call, or !! throws; later calls ignore it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): UserInfoDatabaseManager =
                instance ?: UserInfoDatabaseManager(context!!.applicationContext).also { instance = it }
    }
}
