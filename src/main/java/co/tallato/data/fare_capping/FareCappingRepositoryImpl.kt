/*
 * Repository for fare cappings: getFareCappings suspends on the remote store and returns its
 * Response as it is, so nothing here caches or touches the local store.
 */
package co.tallato.data.fare_capping

import co.tallato.data.RepositoryImpl
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.repository.FareCappingRepository
import javax.inject.Inject

/** Every call goes to the remote store; nothing is cached. */
class FareCappingRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: FareCappingRemoteEntityStore,
    localStore: FareCappingLocalEntityStore
) : RepositoryImpl<FareCappingRemoteEntityStore, FareCappingLocalEntityStore>(networkManager, remoteStore, localStore), FareCappingRepository {

    /**
     * The result's body type is nullable, following FareCappingRemoteEntityStore.
     */
    override suspend fun getFareCappings() = remoteStore.getFareCappings()
}
