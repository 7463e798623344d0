/*
 * Builds a domain Fare from the current row of a cursor over the CachedFares table, reading each
 * column by name.
 */
package co.tallato.data.fare_medium.local

import co.tallato.domain.model.fare_medium.fares.Fare

import net.sqlcipher.Cursor

import rx.functions.Func1

/**
 * Maps one CachedFares row. usesCount and allowedUses are not cached, so fares from here always
 * have them null.
 */
internal object CursorToFare : Func1<Cursor, Fare> {
    override fun call(cursor: Cursor): Fare {
        val uuid = cursor.getString(cursor.getColumnIndex("uuid"))
        val fareMediumUuid =
            cursor.getString(cursor.getColumnIndex("fare_medium_uuid"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val shortDescription = cursor.getString(cursor.getColumnIndex("short_description"))
        val orgId = cursor.getString(cursor.getColumnIndex("org_id"))
        // is_active is written from a Boolean and read back as an integer, so only 1 maps to true
        // and 0 or any other value gives false.
        val isActive = cursor.getInt(cursor.getColumnIndex("is_active")) == 1
        // expiration keeps the stored text; no date parsing happens here.
        val expiration = cursor.getString(cursor.getColumnIndex("expiration"))
        return Fare(uuid = uuid,
            fareMediumUuid = fareMediumUuid,
            name = name,
            shortDescription = shortDescription,
            orgId = orgId,
            isActive = isActive,
            expiration = expiration,
            usesCount = null,
            allowedUses = null)
    }
}
