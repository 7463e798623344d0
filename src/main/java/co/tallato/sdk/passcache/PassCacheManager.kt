package co.tallato.sdk.passcache

import android.util.LruCache
import co.tallato.sdk.Passes

/**
 * The passes last fetched from the backend, in memory, by request (status, page size, page).
 * Evicted whenever passes change (purchase, transfer, photo), so the next request goes to the backend.
 */
class PassCacheManager private constructor() : LruCache<String, Passes>(16) {

    companion object {
        private val instance = PassCacheManager()

        @JvmStatic
        fun get(): PassCacheManager = instance
    }
}
