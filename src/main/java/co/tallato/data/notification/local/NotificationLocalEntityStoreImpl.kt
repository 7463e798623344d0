/*
 * Caches notifications in the CachedNotifications table of an SQLCipher database obtained from
 * NotificationDbHelper. Reading selects every cached row and maps each row to a Notification by
 * column name. Saving reads the current cache, clears the table, then inserts the incoming list
 * row by row, copying read flags from cached entries with matching ids. Each database operation
 * calls open() first.
 */
package co.tallato.data.notification.local

import android.app.Application
import android.content.ContentValues
import android.text.TextUtils

import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse

import net.sqlcipher.Cursor

import rx.functions.Func1

import timber.log.Timber

import javax.inject.Inject

class NotificationLocalEntityStoreImpl @Inject constructor(application: Application, private val dbHelper: NotificationDbHelper) : SQLCipherLocalStore(application.applicationContext), NotificationLocalEntityStore {

    /**
     * These column names are joined into the SELECT list; the mapper looks each one up by name, so
     * their order here does not affect mapping.
     */
    private val columns: Array<String> = arrayOf("id", "type", "title", "teaser", "link", "body", "show_in_tiles", "sender_uuid",
        "recipient_uuid", "time_created", "time_modified", "start_date", "end_date", "read")

    /**
     * Lets mapToList turn each cursor row into a Notification through mapCursorToNotification.
     */
    private val notificationMapperFunction = Func1<Cursor, Notification> { cursor ->
        mapCursorToNotification(cursor)
    }

    private fun getNotificationSync(): List<Notification> {
        // Expands to SELECT id,type,title,...,read FROM CachedNotifications, which reads every
        // cached row with no filter or ordering.
        val notificationQuery = String.format("SELECT %s FROM %s", TextUtils.join(",", columns), "CachedNotifications")
        open()
        val cursor = database.rawQuery(notificationQuery, null)
        Timber.e("getNotification() ${cursor.count}")
        close()
        return mapToList(cursor, notificationMapperFunction)
    }


    private fun mapCursorToNotification(cursor: Cursor): Notification {

        val id = cursor.getString(cursor.getColumnIndex("id"))
        val type = cursor.getString(cursor.getColumnIndex("type"))
        val title = cursor.getString(cursor.getColumnIndex("title"))
        val teaser = cursor.getString(cursor.getColumnIndex("teaser"))
        val link = cursor.getString(cursor.getColumnIndex("link"))
        val body = cursor.getString(cursor.getColumnIndex("body"))
        // Both flags are stored as numbers, so only 1 maps to true and 0 or any other value gives
        // false.
        val showInTile = cursor.getInt(cursor.getColumnIndex("show_in_tiles")) == 1
        val senderUuid = cursor.getString(cursor.getColumnIndex("sender_uuid"))
        val recipientUuid = cursor.getString(cursor.getColumnIndex("recipient_uuid"))
        val timeCreated = cursor.getString(cursor.getColumnIndex("time_created"))
        val timeModified = cursor.getString(cursor.getColumnIndex("time_modified"))
        val startDate = cursor.getString(cursor.getColumnIndex("start_date"))
        val endDate = cursor.getString(cursor.getColumnIndex("end_date"))
        val isRead = cursor.getInt(cursor.getColumnIndex("read")) == 1

        return Notification(
            id = id,
            type = type,
            title = title,
            teaser = teaser,
            link = link,
            body = body,
            showInTiles = showInTile,
            senderUuid = senderUuid,
            recipientUuid = recipientUuid,
            timeCreated = timeCreated,
            timeModified = timeModified,
            startDate = startDate,
            endDate = endDate,
            read = isRead
        )
    }

    /**
     * Inserts one row and returns false when insert reports -1, which happens when the row cannot
     * be added, for example when its id already exists as the PRIMARY KEY.
     */
    @Synchronized
    private fun saveNotificationSync(notification: Notification): Boolean {
        open()

        val values = ContentValues()

        values.put("id", notification.id)
        values.put("type", notification.type)
        values.put("title", notification.title)
        values.put("teaser", notification.teaser)
        values.put("link", notification.link)
        values.put("body", notification.body)
        values.put("show_in_tiles", notification.showInTiles)
        values.put("sender_uuid", notification.senderUuid)
        values.put("recipient_uuid", notification.recipientUuid)
        values.put("time_created", notification.timeCreated)
        values.put("time_modified", notification.timeModified)
        values.put("start_date", notification.startDate)
        values.put("end_date", notification.endDate)
        values.put("read", if (notification.read) 1 else 0)

        val result = database.insert("CachedNotifications", null, values)
        return result != -1L
    }

    override fun deleteAll() {
        try {
            open()
            database.delete("CachedNotifications", null, null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            close()
        }
    }

    @Synchronized
    override suspend fun getNotifications(): Response<NotificationResponse> {
        return Response(data = NotificationResponse(getNotificationSync()))
    }

    override suspend fun markNotificationAsRead(notificationId: String): Response<Boolean> {
        val values = ContentValues()
        values.put("read", 1)
        open()
        // Sets read to 1 on rows whose id matches the given value. The result is true only when at
        // least one row changed, so an id not in the cache yields false.
        val result = database.update(
            "CachedNotifications",
            values,
            "id LIKE ?",
            arrayOf(notificationId)
        ) > 0

        close()
        return Response(data = result)
    }

    /**
     * Sets database to a writable handle from getSafeDb, which deletes and recreates a corrupt
     * database file rather than failing.
     */
    override fun onOpenRequested() {
        database = dbHelper.getSafeDb(true)
    }

    override suspend fun saveNotifications(list: List<Notification>): List<Notification> {
        synchronized(this) {
            synchronized(this) {
                // Cached rows are read before the table is cleared so that their read flags
                // survive the rewrite.
                val localList = getNotificationSync()

                deleteAll()

                // Keep the read state of notifications that were already cached
                for (notification in list) {
                    // Example: the cache holds A (read) and B (unread), and the server sends A
                    // (unread) and C. A is saved as read, C keeps its server flag, and B is
                    // dropped because deleteAll already removed it.
                    for (localNotification in localList) {
                        if (notification.id == localNotification.id) {
                            notification.read = localNotification.read
                        }
                    }

                    saveNotificationSync(notification)
                }
            }

            // Returns the incoming list itself, whose read flags were overwritten in place,
            // whether or not each insert succeeded.
            return list
        }
    }
}
