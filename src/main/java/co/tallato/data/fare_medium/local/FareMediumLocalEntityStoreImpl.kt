/*
 * Caches fare media and their contents in an encrypted SQLCipher database and reads them back as
 * RxJava observables. Each medium is written to CachedFareMedium, with its theme and V2 barcode in
 * side tables keyed by the medium's uuid and its fares and stored value in CachedFares and
 * CachedStoredValue. The Cursor mappers in the companion turn rows back into models. Each path
 * calls open() from the base store before it uses database, and onOpenRequested creates that
 * connection. The suspend and Deferred members do no database work.
 */
package co.tallato.data.fare_medium.local

import android.app.Application
import android.content.ContentValues
import android.text.TextUtils

import androidx.core.util.Pair

import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Theme
import co.tallato.sdk.model.common.BarcodeValidationV2

import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import net.sqlcipher.Cursor
import net.sqlcipher.database.SQLiteDatabase

import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

import timber.log.Timber

class FareMediumLocalEntityStoreImpl @Inject constructor(
    application: Application,
    private val dbHelper: FareMediumDbHelper
) : SQLCipherLocalStore(application), FareMediumLocalEntityStore {
    private fun deleteFareMediumSync(fareMediumId: String) =
        deleteFareMedia(fareMediumId).toBlocking().first()

    /**
     * Writes one medium and its side rows synchronously. open() has to come first because
     * onOpenRequested is where database is assigned.
     */
    private fun saveFareMediumSync(fareMedium: FareMedium) {
        open()
        val contentValues = ContentValues()
        contentValues.put("fare_medium_uuid", fareMedium.uuid)
        contentValues.put("name", fareMedium.name)
        contentValues.put("nickname", fareMedium.nickname)
        contentValues.put("category", fareMedium.category)
        contentValues.put("type", fareMedium.type)
        contentValues.put("fare_medium_id", fareMedium.fareMediumId)
        contentValues.put("printed_card_number", fareMedium.printedCardNumber)
        contentValues.put("barcode_payload", fareMedium.barcodePayload)
        contentValues.put(
            "is_active_faremedium",
            fareMedium.activeFareMedium
        )
        // Every save refreshes download_time to the current epoch milliseconds, whatever the model
        // holds.
        contentValues.put("download_time", System.currentTimeMillis())
        contentValues.put("state", fareMedium.state)
        contentValues.put("institution_account_id", fareMedium.institutionAccountId)
        contentValues.put("image_path", fareMedium.imagePath)
        contentValues.put("fare_medium_stored_value", fareMedium.storedValue)
        // With CONFLICT_REPLACE, a row that clashes on a unique key is deleted and this one is
        // inserted, so saving a medium that is already cached overwrites it instead of failing.
        this.database.insertWithOnConflict("CachedFareMedium",
            null,
            contentValues,
            SQLiteDatabase.CONFLICT_REPLACE)
        // A null theme writes nothing here. saveFareMediums clears the whole theme table before
        // saving, so such a medium ends up with no theme.
        fareMedium.theme?.let {
            val contentValuesTheme = ContentValues()
            contentValuesTheme.put("fare_medium_uuid", fareMedium.uuid)
            contentValuesTheme.put("theme_uuid", it.uuid)
            contentValuesTheme.put("accent_color", it.accentColor)
            contentValuesTheme.put("background_color", it.backgroundColor)
            contentValuesTheme.put("primary_text_color", it.primaryTextColor)
            contentValuesTheme.put("secondary_text_color", it.secondaryTextColor)
            this.database.insertWithOnConflict("CachedThemeTable",
                    null, contentValuesTheme, SQLiteDatabase.CONFLICT_REPLACE)
        }
        // The medium's barcode rows are removed first, so a medium whose barcodePayloadV2 is now
        // null loses its old barcode rather than keeping a stale one. fare_uuid holds the fare
        // medium's uuid.
        this.database.delete("CachedBarcodeValidationV2", "fare_uuid = ?", arrayOf(fareMedium.uuid))
        fareMedium.barcodePayloadV2?.let {
            val contentValuesTheme = ContentValues()
            contentValuesTheme.put("fare_uuid", fareMedium.uuid)
            contentValuesTheme.put("barcode_type", it.barcodeType)
            contentValuesTheme.put("payload_type", it.payloadType)
            contentValuesTheme.put("payload_data", it.payloadData)
            contentValuesTheme.put("refresh_rate", it.refreshRate)
            contentValuesTheme.put("media_scheme", it.mediaScheme)
            contentValuesTheme.put("media_type", it.mediaType)
            this.database.insertWithOnConflict("CachedBarcodeValidationV2",
                    null, contentValuesTheme, SQLiteDatabase.CONFLICT_REPLACE)
        }

    }

    /**
     * Every fare row is inserted or replaced as soon as this method is called, not on
     * subscription, and the same list is then wrapped. An empty list writes nothing.
     */
    private fun saveFares(fareMediumUuid: String, fares: List<Fare>): Observable<List<Fare>> {
        open()
        fares.forEach { fare ->
            val contentValues = ContentValues()
            contentValues.put("uuid", fare.uuid)
            contentValues.put("fare_medium_uuid", fareMediumUuid)
            contentValues.put("name", fare.name)
            contentValues.put("short_description", fare.shortDescription)
            contentValues.put("org_id", fare.orgId)
            contentValues.put("is_active", fare.isActive)
            contentValues.put("expiration", fare.expiration)
            this.database.insertWithOnConflict("CachedFares",
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE)
        }
        return Observable.just(fares)
    }

    /**
     * Unlike saveFares, the insert runs inside fromCallable, so nothing is written until the
     * observable is subscribed. It then emits the stored string back.
     */
    private fun saveStoredValue(fareMediumUuid: String, storedValue: String): Observable<String> {
        return Observable.fromCallable {
            val contentValues = ContentValues()
            contentValues.put("fare_medium_uuid", fareMediumUuid)
            contentValues.put("stored_value", storedValue)
            this.open()
            this.database.insertWithOnConflict("CachedStoredValue",
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE)
            storedValue
        }
    }

    /**
     * Opens the writable database with the SDK auth token as its SQLCipher passphrase. If that
     * throws, the database file is deleted and opened again from scratch, so all cached data is
     * lost, and a second failure propagates to the caller.
     */
    override fun onOpenRequested() {
        try {
            database = dbHelper.getWritableDatabase(TallatoSDK.SDKUtility.getAuthToken())
        } catch (e: Exception) {
            Timber.d("Db corrupted, deleted %b and recreating", application.deleteDatabase(".i"))
            database = dbHelper.getWritableDatabase(TallatoSDK.SDKUtility.getAuthToken())
        }
    }

    /**
     * To delete fare medium row from CachedFareMedium
     *
     * @param fareMediumUuid unique id of the fare_medium to be deleted
     */
    fun deleteFareMedia(fareMediumUuid: String): Observable<Boolean> {
        // open() runs when the observable is built, but the deletes run only on subscription.
        open()
        // The uuid is bound as a LIKE pattern, which in SQLite matches ASCII letters
        // case-insensitively and treats % and _ as wildcards.
        val whereArgs = arrayOf(fareMediumUuid)
        // delete returns the number of rows removed, so this flag is true whenever the call does
        // not throw, including when no row matched.
        val deleteFareMedia =
            Observable.fromCallable { database.delete("CachedFareMedium",
                "fare_medium_uuid LIKE ?",
                whereArgs) != -1 }
        // zip subscribes to both sides and emits once each has emitted. The result is true only
        // when the medium row and both content deletes report true.
        return Observable.zip(deleteFareMedia, deleteFareMediumContents(fareMediumUuid),
            Func2<Boolean, Boolean, Boolean> { fareMediaDeleted: Boolean, fareContentsDeleted: Boolean ->
                Timber.d("fareMedia delete - %s : %b", fareMediumUuid, fareMediaDeleted)
                Timber.d("fareContents delete - %s : %b", fareMediumUuid, fareContentsDeleted)
                fareMediaDeleted && fareContentsDeleted
            })
    }

    /**
     * To delete the cached fares and stored value of a fare medium
     *
     * @param fareMediumUuid unique uuid of the fare_medium whose contents are deleted
     */
    fun deleteFareMediumContents(fareMediumUuid: String): Observable<Boolean> {
        // Deletes only one medium's fares and stored value; its theme and barcode rows are not
        // touched here.
        open()
        val whereArgs = arrayOf(fareMediumUuid)
        val fares =
            Observable.fromCallable { database.delete("CachedFares",
                "fare_medium_uuid LIKE ?",
                whereArgs) != -1 }
        val storedValue = Observable.fromCallable {
            database.delete("CachedStoredValue",
                "fare_medium_uuid LIKE ?",
                whereArgs) != -1
        }
        return Observable.zip(fares, storedValue, DeleteFareMediumContentsZip)
    }

    /**
     * Reads the fares and the stored value independently and emits one FareMediumContents once
     * both have emitted; an error from either errors the zip.
     */
    override fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents> {
        return Observable.zip(getFares(fareMediumUuid), getStoredValue(fareMediumUuid),
            FareMediumContentsZip)
    }

    /**
     * Arguments are evaluated left to right. saveFares writes the fares at once, then a null
     * storedValue makes !! throw NullPointerException before any observable is returned, which
     * leaves the fares written. The stored value is written only on subscription, and the result
     * keeps the caller's transferTime, which is not cached.
     */
    override fun saveFareMediumContents(fareMediumUuid: String,
        fareMediumContents: FareMediumContents): Observable<FareMediumContents> {
        return Observable.zip(saveFares(fareMediumUuid, fareMediumContents.fares),
            saveStoredValue(fareMediumUuid,
                fareMediumContents.storedValue!!),
            Func2<List<Fare>, String, FareMediumContents> { fares, storedValue ->
                FareMediumContents(transferTime = fareMediumContents.transferTime,
                    storedValue = storedValue,
                    fares = fares)
            })
    }

    /**
     * Both open() and the query run on subscription. Matching here is exact equality, unlike the
     * LIKE used by the deletes.
     */
    private fun getFares(fareMediumUuid: String): Observable<List<Fare>> {
        return Observable.fromCallable {
            this@FareMediumLocalEntityStoreImpl.open()
            mapToList(this.database.rawQuery("SELECT * FROM CachedFares WHERE fare_medium_uuid=?",
                arrayOf(fareMediumUuid)), fareMapper)
        }
    }

    /**
     * To replace the cached fare media with the given list, deleting the ones no longer present
     *
     * @param newFareMediumList fare media to be cached locally
     */
    override fun saveFareMediums(newFareMediumList: List<FareMedium>): Observable<List<FareMedium>> {
        // Reads the currently cached media on subscription, blocking that thread, and pairs them
        // with the incoming list.
        return Observable.fromCallable {
            Pair(newFareMediumList, getFareMediumsSync())
        }.map { fareMediumPair ->
            val newFareMediums = fareMediumPair.first
            val existingFareMediums = fareMediumPair.second
            // Each cached medium whose uuid is missing from the new list is deleted along with its
            // fares and stored value. Example: with A, B and C cached and B and D incoming, A and
            // C are deleted, then B and D are saved and B overwrites its row.
            existingFareMediums?.forEach { fareMedium ->
                if (newFareMediums?.none { it.uuid == fareMedium.uuid } == true) {
                    val uuid = fareMedium.uuid
                    val result = deleteFareMediumSync(uuid)
                    Timber.d("Deleted Fare Medium id :%s : result : %b", uuid, result)
                }
            }
            newFareMediums?.let {
                // All themes are cleared before the saves, so a theme survives only for a medium
                // in the new list that still carries one.
                deleteFareMediumThemeData()
                it.forEach { fareMedium ->
                    this.saveFareMediumSync(fareMedium)
                }
            }
            // The result is read back from the database, so it shows the stored download_time and
            // attached theme and barcode, not the objects passed in.
            getFareMediumsSync()
        }
    }

    private fun getFareMediumsSync() = getFareMediums().toBlocking().first()

    /**
     * Empties the theme table for every medium. Errors are printed and swallowed, so
     * saveFareMediums goes on with the saves either way.
     */
    private fun deleteFareMediumThemeData() {
        try {
            this.open()
            this.database.delete("CachedThemeTable", null, null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * To fetch all the fare medium rows from CachedFareMedium
     */
    override fun getFareMediums(): Observable<List<FareMedium>> {
        return Observable.fromCallable {
            this.open()
            // The selected columns come from FareMediumTable.columns, which must include every
            // column that CursorToFareMedium reads by name.
            val query = String.format("SELECT %s FROM %s",
                TextUtils.join(",", FareMediumDbHelper.FareMediumTable.columns),
                "CachedFareMedium")
            val fareMediums =
                mapToList(this.database.rawQuery(query,
                    null),
                    fareMediumMapper) as List<FareMedium>
            // Each medium then runs two more queries, one for its theme and one for its barcode,
            // so reading n media costs 2n + 1 queries. Either field stays null when no row exists.
            fareMediums.forEach {
                it.theme = getCachedFareMediumTheme(it.uuid)
                it.barcodePayloadV2 = getCachedBarcodeValidationV2(it.uuid)
            }
            fareMediums
        }
    }

    private fun getStoredValue(fareMediumUuid: String): Observable<String> {
        // The query text is built eagerly, but open() and the lookup wait for subscription. The
        // uuid is matched with LIKE, as in the deletes.
        val query =
            String.format("SELECT %s FROM %s WHERE %s LIKE ?",
                TextUtils.join(",", FareMediumDbHelper.StoredValueTable.columns),
                "CachedStoredValue",
                "fare_medium_uuid")
        return Observable.fromCallable {
            this@FareMediumLocalEntityStoreImpl.open()
            val cursor =
                this@FareMediumLocalEntityStoreImpl.database.rawQuery(query, arrayOf(fareMediumUuid))
            mapToOne(cursor, Func1<Cursor, String> {
                cursor.getString(cursor.getColumnIndex(
                    "stored_value"))
            })
        }
    }

    /**
     * Clears four cache tables, deletes the database file and closes the connection. Any exception
     * is printed and swallowed, so a failure partway leaves the later steps undone without telling
     * the caller.
     */
    override fun deleteAll() {
        try {
            this.open()
            this.database.delete("CachedFareMedium", null, null)
            this.database.delete("CachedFares", null, null)
            this.database.delete("CachedStoredValue", null, null)
            this.database.delete("CachedThemeTable", null, null)
            application.deleteDatabase(".i")
            this.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun getCachedFareMediumTheme(fareMediumUuid: String): Theme? {
        this.open()
        val query =
            ("SELECT \nfare_medium_uuid,\n" +
                    "theme_uuid,\n" +
                    "accent_color,\n" +
                    "background_color,\n" +
                    "primary_text_color,\n" +
                    "secondary_text_color\n" +
                    " FROM\n " +
                    "CachedThemeTable \n where fare_medium_uuid =?")
        val cursor =
            this.database.rawQuery(query, arrayOf(fareMediumUuid))
        // The cursor is closed here only on the empty path, which returns null; the non-empty path
        // hands it to mapToOne.
        if (cursor.count > 0) {
            return mapToOne(cursor, themeMapper)
        } else {
            cursor.close()
            return null
        }
    }

    private fun getCachedBarcodeValidationV2(fareUuid: String): BarcodeValidationV2? {
        this.open()
        // The select list matches the columns that CursorToBarcodeValidationV2 reads, and the
        // lookup is by the fare medium's uuid stored in fare_uuid.
        val query =
            ("SELECT \nfare_uuid,\n" +
                    "barcode_type,\n" +
                    "payload_type,\n" +
                    "refresh_rate,\n" +
                    "payload_data,\n" +
                    "media_scheme,\n" +
                    "media_type\n" +
                    " FROM\n " +
                    "CachedBarcodeValidationV2 \n where fare_uuid =?")
        val cursor =
            this.database.rawQuery(query, arrayOf(fareUuid))
        if (cursor.count > 0) {
            return mapToOne(cursor, barcodeValidationMapper)
        } else {
            cursor.close()
            return null
        }
    }

    /**
     * The suspend operations from here on have no local work to do; each returns a Response around
     * an empty value without touching the database.
     */
    override suspend fun transferBalance(data: TransferBalanceRequestData): Response<Unit> {
        return Response(data = Unit)
    }

    override suspend fun updateFareMediumState(fareMediumId: String, state: Int): Response<Any> {
        return Response(data = Any())
    }

    override suspend fun removeFareMedium(fareMediumId: String): Response<Any> {
        return Response(data = Any())
    }

    override suspend fun getAutoLoadConfig(): Response<LoadConfig> {
        return Response(data = LoadConfig())
    }

    override fun getAllVirtualCardsAsync(): Deferred<BMResponse> {
        // Starts a coroutine in GlobalScope that completes at once with an empty BMResponse and is
        // not tied to any caller's lifecycle.
        return GlobalScope.async {
            BMResponse()
        }
    }

    override fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse> {
        return GlobalScope.async {
            BMResponse()
        }
    }

    /**
     * The mappers are stateless singleton objects, so one shared instance serves every query.
     */
    companion object {
        private val fareMediumMapper = CursorToFareMedium
        private val fareMapper = CursorToFare
        private val fareMediumWithValueMapper = CursorToFareMediumWithValue
        private val themeMapper = CursorToTheme
        private val barcodeValidationMapper = CursorToBarcodeValidationV2
    }
}
