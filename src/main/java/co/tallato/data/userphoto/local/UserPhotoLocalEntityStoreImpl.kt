/*
 * Caches the user's photo in the CachedUserPhoto table of a SQLCipher database. onOpenRequested
 * sets the inherited database from dbHelper, and that database is keyed with the SDK auth token.
 * Reads use a fixed column list, and the inherited mapToOne turns cursor rows into a UserPhoto
 * through cursorMapper. Saving clears the table, writes the new photo by update or insert, and
 * then reads the table back, so the returned Response shows what was actually stored.
 */
package co.tallato.data.userphoto.local

import android.app.Application
import android.content.ContentValues
import android.text.TextUtils

import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.sdk.TallatoSDK

import net.sqlcipher.Cursor

import rx.Observable
import rx.functions.Func1

import timber.log.Timber

import javax.inject.Inject

class UserPhotoLocalEntityStoreImpl @Inject constructor(
        application: Application,
        private val dbHelper: UserPhotoDbHelper
) : SQLCipherLocalStore(application.applicationContext), UserPhotoLocalEntityStore {

    /**
     * Wraps mapCursorToUserPhoto as an RxJava Func1 so that mapToOne can apply it to a query
     * cursor.
     */
    private val cursorMapper = Func1<Cursor, UserPhoto> { cursor -> mapCursorToUserPhoto(cursor) }

    /**
     * Sets the column order for every SELECT. The names must match the ContentValues keys written
     * in saveUserPhotoSyc.
     */
    private val columns = arrayOf(
            "uuid",
            "data",
            "time_created",
            "status",
            "time_reviewed"
    )

    private fun getUserPhoto(uuid: String): Observable<UserPhoto> {
        // Builds "SELECT uuid,data,time_created,status,time_reviewed FROM CachedUserPhoto WHERE
        // uuid LIKE ?" and binds the uuid as the argument. Any % or _ characters in the uuid act
        // as LIKE wildcards.
        val queryString = "SELECT %s FROM %s WHERE %s LIKE ?".format(TextUtils.join(",", columns), "CachedUserPhoto", "uuid")
        // fromCallable postpones open() and the query until subscription. getUserPhotoSync
        // triggers them by blocking on first().
        return Observable.fromCallable {
            open()
            mapToOne(database.rawQuery(queryString, arrayOf(uuid)), cursorMapper)
        }
    }

    private fun getUserPhotoSync(uuid: String) = getUserPhoto(uuid).toBlocking().first()


    /**
     * Looks up each column by name. A null cursor yields a UserPhoto whose fields are all null.
     */
    private fun mapCursorToUserPhoto(cursor: Cursor?): UserPhoto {
        return UserPhoto(cursor?.getString(cursor.getColumnIndex("uuid")),
                cursor?.getString(cursor.getColumnIndex("data")),
                cursor?.getString(cursor.getColumnIndex("time_created")),
                cursor?.getString(cursor.getColumnIndex("status")),
                timeReviewed = cursor?.getString(cursor.getColumnIndex("time_reviewed")))
    }

    private fun saveUserPhotoSyc(photo: UserPhoto): Boolean {
        open()
        val values = ContentValues()
        values.put("uuid", photo.uuid)
        values.put("data", photo.data)
        values.put("time_created", photo.timeCreated)
        values.put("status", photo.status)
        values.put("time_reviewed", photo.timeReviewed)
        // The uuid lookup decides between update and insert. update returns the number of affected
        // rows, converted to Long. insert returns the new row id, or -1 if it fails.
        val userPhoto = if (photo.uuid != null) getUserPhotoSync(photo.uuid!!) else null
        val rowId = if (userPhoto?.uuid != null && userPhoto.uuid == photo.uuid) {
            database.update("CachedUserPhoto", values, "uuid LIKE ?", arrayOf(photo.uuid)).toLong()
        } else {
            database.insert("CachedUserPhoto", null, values)
        }
        Timber.d("Saved %d", rowId)
        // Only -1 counts as failure, so an update that affected 0 rows still returns true.
        return rowId != -1L
    }

    /**
     * Any exception is printed rather than thrown, and close() always runs.
     */
    override fun deleteAll() {
        try {
            open()
            database.delete("CachedUserPhoto", null, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            close()
        }
    }


    override fun onOpenRequested() {
        // The auth token is passed to getSafeDB on every open, so the database is opened with
        // whatever token the SDK currently holds.
        database = dbHelper.getSafeDB(true, TallatoSDK.SDKUtility.getAuthToken())
    }

    override suspend fun saveUserPhoto(photo: UserPhoto): Response<UserPhotoResponse> {
        open()
        // Clearing the table first means the new photo replaces any earlier one instead of being
        // added beside it. The Boolean from saveUserPhotoSyc is ignored, and the result is
        // whatever getUserPhoto reads back.
        database.delete("CachedUserPhoto", null, null)
        close()
        saveUserPhotoSyc(photo)
        return getUserPhoto()
    }

    override suspend fun getUserPhoto(): Response<UserPhotoResponse> {
        // Reads every row with no WHERE clause, and mapToOne reduces the cursor to a single
        // UserPhoto. The row count is only logged.
        val queryString = "SELECT %s FROM %s".format(TextUtils.join(",", columns), "CachedUserPhoto")
        open()
        val cursor = database.rawQuery(queryString, null)
        cursor?.let {
            Timber.d("User Photo cursor count" + cursor.count)
        }
        close()
        return Response(data = UserPhotoResponse(mapToOne(cursor, cursorMapper)))
    }
}
