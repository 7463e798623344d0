/*
 * Rebuilds a FareMedium from the current row of a query over CachedFareMedium, the table that the
 * store's saveFareMediumSync fills. Theme and barcodePayloadV2 are not in this row; the store
 * attaches them afterwards from their own tables, keyed by the medium's uuid.
 */
package co.tallato.data.fare_medium.local

import co.tallato.domain.model.fare_medium.FareMedium

import net.sqlcipher.Cursor

import rx.functions.Func1

internal object CursorToFareMedium : Func1<Cursor, FareMedium> {
    override fun call(cursor: Cursor): FareMedium {
        val uuid =
            cursor.getString(cursor.getColumnIndex("fare_medium_uuid"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val nickname =
            cursor.getString(cursor.getColumnIndex("nickname"))
        val category =
            cursor.getString(cursor.getColumnIndex("category"))
        val type = cursor.getInt(cursor.getColumnIndex("type"))
        val fareMediumId =
            cursor.getString(cursor.getColumnIndex("fare_medium_id"))
        val printedCardNumber =
            cursor.getString(cursor.getColumnIndex("printed_card_number"))
        val barcodePayload =
            cursor.getString(cursor.getColumnIndex("barcode_payload"))
        val isActiveFareMedium =
            cursor.getInt(cursor.getColumnIndex("is_active_faremedium")) == 1
        // download_time holds the time the store wrote the row, in epoch milliseconds, not a value
        // from the model.
        val lastDownloadtime =
            cursor.getLong(cursor.getColumnIndex("download_time"))
        // state is read as a Long and narrowed with toInt below, so values written from an Int
        // come back unchanged.
        val state =
            cursor.getLong(cursor.getColumnIndex("state"))
        val institutionAccountId =
            cursor.getString(cursor.getColumnIndex("institution_account_id"))
        val imagePath =
            cursor.getString(cursor.getColumnIndex("image_path"))
        val storedValue =
            cursor.getInt(cursor.getColumnIndex("fare_medium_stored_value"))


        // Arguments are positional, so their order must follow the FareMedium constructor. The
        // nulls fill slots this table does not cache, and storedValue comes from
        // fare_medium_stored_value, not from the CachedStoredValue table.
        return FareMedium(
            uuid,
            name,
            nickname,
            category,
            type,
            fareMediumId,
            barcodePayload,
            null,
            isActiveFareMedium,
            lastDownloadtime,
            null,
            storedValue,
            null,
            null,
            printedCardNumber,
            state.toInt(),
            institutionAccountId,
            imagePath
        )
    }
}
