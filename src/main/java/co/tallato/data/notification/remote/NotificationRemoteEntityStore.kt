/*
 * Declares the notifications fetch that a backend store must offer, as a suspend call answering a
 * Response.
 */
package co.tallato.data.notification.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse

interface NotificationRemoteEntityStore : RemoteEntityStore {

    suspend fun getNotifications(): Response<NotificationResponse>
}
