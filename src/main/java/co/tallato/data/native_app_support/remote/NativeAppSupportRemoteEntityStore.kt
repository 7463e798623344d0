/*
 * Contract for sending the support form as a map of string fields.
 */
package co.tallato.data.native_app_support.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response

interface NativeAppSupportRemoteEntityStore : RemoteEntityStore {

    suspend fun sendAppSupport(params: Map<String, String>): Response<Any>
}
