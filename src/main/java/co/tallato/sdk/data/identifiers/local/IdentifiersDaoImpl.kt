/*
 * Reads one identifier value by key from the identifiers database. Both an unknown key and a null
 * stored value give null.
 */
package co.tallato.sdk.data.identifiers.local

import android.content.Context
import javax.inject.Inject

class IdentifiersDaoImpl @Inject constructor(
        private val dbHelper: IdentifiersDbHelper,
        private val context: Context
) {

    /**
     * The key is a bound argument rather than part of the SQL text. Because it is the primary key,
     * the query matches at most one row.
     */
    fun getAttribute(key: String): String? =
            dbHelper.readableDatabase.rawQuery(
                    "SELECT attribute_value FROM Identifiers WHERE attribute_key = ?", arrayOf(key)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
}
