/*
 * Opens identifiers.db at schema version 1, which the DAO then queries.
 */
package co.tallato.sdk.data.identifiers.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.UUID
import javax.inject.Inject

/** The identifiers table, one key/value row each; the installation id "aii" is made with the file. */
class IdentifiersDbHelper @Inject constructor(context: Context) :
        SQLiteOpenHelper(context, "identifiers.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // With attribute_key as the primary key, each key maps to at most one value.
        db.execSQL("CREATE TABLE Identifiers (attribute_key TEXT PRIMARY KEY NOT NULL, attribute_value TEXT)")
        // onCreate runs only when the database file is first created. The random UUID is therefore
        // made once and is read back on every later lookup until the app's data is cleared.
        db.insert("Identifiers", null, ContentValues().apply {
            put("attribute_key", "aii")
            put("attribute_value", UUID.randomUUID().toString())
        })
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
