/*
 * Serves pass transfers to the domain layer by handing each request straight to the remote store
 * held by RepositoryImpl. The network manager and local store are only passed up to the base class
 * and are not read in this file.
 */
package co.tallato.data.passes

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.passes.local.PassesLocalEntityStore
import co.tallato.data.passes.remote.PassesRemoteEntityStore
import co.tallato.domain.repository.PassesRepository
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import javax.inject.Inject

class PassesRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        remoteEntityStore: PassesRemoteEntityStore,
        localEntityStore: PassesLocalEntityStore
) : RepositoryImpl<PassesRemoteEntityStore, PassesLocalEntityStore>(
        networkManager,
        remoteEntityStore,
        localEntityStore
), PassesRepository {
    override fun transferPassAsync(
            passUuid: String,
            destination: String
    ): Deferred<JsonObject> {
        // Returns the store's Deferred without awaiting it.
        return remoteEntityStore.transferPassAsync(passUuid, destination)
    }
}
