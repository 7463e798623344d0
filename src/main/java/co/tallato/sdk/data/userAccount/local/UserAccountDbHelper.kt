/*
 * Opens user_account.db at schema version 1. On first creation it makes the UserAccount table,
 * whose installation_id primary key lets the DAO's replace-on-conflict insert keep one row per
 * installation.
 */
package co.tallato.sdk.data.userAccount.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import javax.inject.Inject

class UserAccountDbHelper @Inject constructor(context: Context) :
        SQLiteOpenHelper(context, "user_account.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE UserAccount (installation_id TEXT PRIMARY KEY NOT NULL, last_access_time TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
