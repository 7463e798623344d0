/*
 * Declares the remote call that transfers a pass to a destination, answering with raw JSON in a
 * Deferred.
 */
package co.tallato.data.passes.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred

interface PassesRemoteEntityStore : RemoteEntityStore {
    fun transferPassAsync(passUuid: String, destination: String) :
            Deferred<JsonObject>
}
