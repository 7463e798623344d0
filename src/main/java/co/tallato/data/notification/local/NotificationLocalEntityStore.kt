package co.tallato.data.notification.local

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse

/** The notifications last fetched, with the read flags only this device keeps. */
interface NotificationLocalEntityStore {

    suspend fun getNotifications(): Response<NotificationResponse>

    suspend fun markNotificationAsRead(notificationId: String): Response<Boolean>

    suspend fun saveNotifications(list: List<Notification>): List<Notification>

    fun deleteAll()
}
