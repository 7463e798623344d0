/*
 * Rebuilds a FareMedium in the same way as CursorToFareMedium, except that the stored value is
 * taken from a stored_value text column, the column that CachedStoredValue holds. The cursor must
 * therefore carry that column alongside the fare medium columns.
 */
package co.tallato.data.fare_medium.local

import co.tallato.domain.model.fare_medium.FareMedium

import net.sqlcipher.Cursor

import rx.functions.Func1

internal object CursorToFareMediumWithValue : Func1<Cursor, FareMedium> {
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
        val lastDownloadtime =
            cursor.getLong(cursor.getColumnIndex("download_time"))
        val state =
            cursor.getLong(cursor.getColumnIndex("state"))
        val institutionAccountId =
            cursor.getString(cursor.getColumnIndex("institution_account_id"))
        // stored_value is saved as the string passed to saveStoredValue. toInt accepts only a
        // plain base-10 integer, so text such as "12.50" throws NumberFormatException and a null
        // value throws NullPointerException, which fails the whole mapping.
        val storedValueStr =
            cursor.getString(cursor.getColumnIndex("stored_value"))
        val storedValue = storedValueStr.toInt()
        val imagePath =
            cursor.getString(cursor.getColumnIndex("image_path"))
        // The positional arguments mirror CursorToFareMedium exactly, so any change to the
        // FareMedium constructor has to be made in both mappers.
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
