/*
 * Turns the current row of a cursor over the CachedBarcodeValidationV2 table into a
 * BarcodeValidationV2, reading every column by name.
 */
package co.tallato.data.fare_medium.local

import co.tallato.sdk.model.common.BarcodeValidationV2

import net.sqlcipher.Cursor

import rx.functions.Func1

/**
 * Maps one CachedBarcodeValidationV2 row. mediaScheme and mediaType go through the constructor;
 * barcodeType, payloadType, payloadData and refreshRate are assigned afterwards.
 */
internal object CursorToBarcodeValidationV2 : Func1<Cursor, BarcodeValidationV2> {
    /**
     * Column indexes are looked up by name, so the cursor must select all seven columns, as the
     * store's barcode query does. Every value stays a string, so refresh_rate is not parsed here.
     */
    override fun call(cursor: Cursor): BarcodeValidationV2 {
        val fareUuid = cursor.getString(cursor.getColumnIndex("fare_uuid"))
        val barcodeType = cursor.getString(cursor.getColumnIndex("barcode_type"))
        val payloadType = cursor.getString(cursor.getColumnIndex("payload_type"))
        val refreshRate = cursor.getString(cursor.getColumnIndex("refresh_rate"))
        val payloadData = cursor.getString(cursor.getColumnIndex("payload_data"))
        val mediaScheme = cursor.getString(cursor.getColumnIndex("media_scheme"))
        val mediaType = cursor.getString(cursor.getColumnIndex("media_type"))

        return BarcodeValidationV2(mediaScheme, mediaType).apply {
            this.barcodeType = barcodeType
            this.payloadType = payloadType
            this.payloadData = payloadData
            this.refreshRate = refreshRate
        }
    }
}
