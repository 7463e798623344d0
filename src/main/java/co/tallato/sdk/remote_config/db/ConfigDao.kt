/*
 * Reads single values by key from RemoteConfigDatabase's key/value table.
 */
package co.tallato.sdk.remote_config.db

class ConfigDao(private val database: RemoteConfigDatabase) {

    /**
     * Binds key as a query parameter and returns the first matching value, or null when no row
     * matches.
     */
    fun getConfig(key: String): String? =
            database.readableDatabase.rawQuery(
                    "SELECT config_value FROM RemoteConfig WHERE config_key = ?", arrayOf(key)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
}
