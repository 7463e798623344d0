/*
 * Picks the notification source by connectivity. Offline, the encrypted local cache answers.
 * Online, the remote list is fetched and pushed through the local store, which replaces the cache
 * while keeping read flags, and the saved list is returned. Marking as read touches only the local
 * cache.
 */
package co.tallato.data.notification

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.notification.local.NotificationLocalEntityStore
import co.tallato.data.notification.remote.NotificationRemoteEntityStore
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.domain.repository.NotificationRepository
import javax.inject.Inject

class NotificationRepositoryImpl @Inject constructor(
    private val networkManager: NetworkManager,
    private val cloudStore: NotificationRemoteEntityStore,
    private val localStore: NotificationLocalEntityStore
) : RepositoryImpl<NotificationRemoteEntityStore, NotificationLocalEntityStore>(networkManager, cloudStore, localStore), NotificationRepository {

    override suspend fun getNotifications(): co.tallato.domain.model.common.Response<NotificationResponse> {
        return if (networkManager.isNetworkAvailable.not()) {
            localStore.getNotifications()
        } else {
            val response = cloudStore.getNotifications().run {
                // A missing body or missing list becomes an empty list, which still goes through
                // saving and so empties the cache.
                val list: MutableList<Notification> = data?.notifications?.toMutableList()
                    ?: mutableListOf()
                val savedList = saveNotifications(list)
                // Only the saved data is carried into a fresh Response; nothing else from the
                // remote response is copied.
                co.tallato.domain.model.common.Response(data = NotificationResponse(notifications = savedList))
            }
            response
        }
    }

    override suspend fun markNotificationAsRead(notificationId: String): co.tallato.domain.model.common.Response<Boolean> {
        return localStore.markNotificationAsRead(notificationId)
    }

    suspend fun saveNotifications(list: List<Notification>): List<Notification> {
        return localStore.saveNotifications(list)
    }
}
