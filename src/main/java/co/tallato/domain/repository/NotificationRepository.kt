/*
 * Declares reading the notifications and marking one as read by its id; both calls suspend until
 * they are answered.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse

interface NotificationRepository : Repository {

    suspend fun getNotifications(): Response<NotificationResponse>

    suspend fun markNotificationAsRead(notificationId: String): Response<Boolean>
}
