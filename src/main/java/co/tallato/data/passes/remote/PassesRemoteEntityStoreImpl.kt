/*
 * Implements the pass remote store on OvertureRestApiStore, serving transfers through the
 * inherited coroutine API client; the application and Rx client are only passed to the base class.
 */
package co.tallato.data.passes.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class PassesRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(
        application,
        overtureRestApi,
        coroutineOvertureApi
), PassesRemoteEntityStore {
    override fun transferPassAsync(
            passUuid: String,
            destination: String
    ): Deferred<JsonObject> {
        // The API's Deferred goes back unchanged, with no error transformer applied.
        return coroutineOvertureApi.transferPassAsync(passUuid, destination)
    }
}
