/*
 * Builds a Theme from the current row of a CachedThemeTable query and carries the colour values as
 * the stored strings, without parsing them.
 */
package co.tallato.data.fare_medium.local

import co.tallato.sdk.Theme

import net.sqlcipher.Cursor

import rx.functions.Func1

internal object CursorToTheme : Func1<Cursor, Theme> {
    /**
     * Only the theme's own five columns are read, by name, so any cursor that selects them will
     * work, whatever else it also selects.
     */
    override fun call(cursor: Cursor): Theme {
        val themeUuid =
            cursor.getString(cursor.getColumnIndex("theme_uuid"))
        val accentColor =
            cursor.getString(cursor.getColumnIndex("accent_color"))
        val backgroundColor =
            cursor.getString(cursor.getColumnIndex("background_color"))
        val primaryTextColor =
            cursor.getString(cursor.getColumnIndex("primary_text_color"))
        val secondaryTextColor =
            cursor.getString(cursor.getColumnIndex("secondary_text_color"))
        return Theme(uuid = themeUuid,
            accentColor = accentColor,
            backgroundColor = backgroundColor,
            primaryTextColor = primaryTextColor,
            secondaryTextColor = secondaryTextColor)
    }
}
