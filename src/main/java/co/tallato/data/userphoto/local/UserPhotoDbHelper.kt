package co.tallato.data.userphoto.local

import android.app.Application

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException
import net.sqlcipher.database.SQLiteOpenHelper

import javax.inject.Inject

/** The user photo cache ".p", opened with the signed-in user's token as its passphrase. */
open class UserPhotoDbHelper @Inject constructor(private val application: Application) :
    SQLiteOpenHelper(application.applicationContext, DATABASE_NAME, null, 312) {

    /**
     * A database that cannot be opened (corrupt, or written under another user's token) is
     * deleted and opened once more, empty.
     */
    fun getSafeDB(writable: Boolean, password: String?): SQLiteDatabase {
        return try {
            if (writable) getWritableDatabase(password) else getReadableDatabase(password)
        } catch (e: SQLiteException) {
            application.getDatabasePath(DATABASE_NAME).delete()
            if (writable) getWritableDatabase(password) else getReadableDatabase(password)
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_USER_PHOTO_TABLE)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DATABASE_NAME = ".p"

        private const val CREATE_USER_PHOTO_TABLE = "CREATE TABLE IF NOT EXISTS CachedUserPhoto " +
                "(uuid TEXT, data TEXT, time_created TEXT, status TEXT, time_reviewed TEXT);"
    }
}
