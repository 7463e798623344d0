/*
 * Repository for the app support form: sendAppSupport suspends on the remote store with the field
 * map and returns its Response as it is. The local store takes no part and nothing is kept.
 */
package co.tallato.data.native_app_support

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.NativeAppSupportRepository
import javax.inject.Inject

/** Every call goes to the backend. */
class NativeAppSupportRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: NativeAppSupportRemoteEntityStore,
    localStore: NativeAppSupportLocalEntityStore
) : RepositoryImpl<NativeAppSupportRemoteEntityStore, NativeAppSupportLocalEntityStore>(networkManager, remoteStore, localStore), NativeAppSupportRepository {

    /**
     * The map is passed on unchanged, so only string field values can be sent.
     */
    override suspend fun sendAppSupport(params: Map<String, String>): Response<Any> =
        remoteStore.sendAppSupport(params)
}
