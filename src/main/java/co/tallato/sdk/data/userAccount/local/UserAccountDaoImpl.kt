/*
 * Stores the last access time as a server-format string in user_account.db. The row key is the
 * installation id, which is looked up through the identifiers repository on each write.
 */
package co.tallato.sdk.data.userAccount.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import java.util.Calendar
import javax.inject.Inject

/** One row per installation ("aii"), holding the last access time in the server date format. */
class UserAccountDaoImpl @Inject constructor(
        private val dbHelper: UserAccountDbHelper,
        private val context: Context,
        private val identifiersRepository: IdentifiersRepository
) {

    fun insertOrUpdateLastAccessTime(time: Calendar) {
        val values = ContentValues().apply {
            // The installation id is the primary key, so every call on the same installation
            // writes to the same row.
            put("installation_id", identifiersRepository.getAttribute("aii"))
            put("last_access_time", ApiUtility.getSFromCalendar(time))
        }
        // CONFLICT_REPLACE deletes an existing row with this installation_id before inserting.
        // Each call therefore overwrites the time rather than adding a row.
        dbHelper.writableDatabase.insertWithOnConflict("UserAccount", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
