/*
 * Declares reading the notification settings and writing the permitted notification types back.
 * The write's answer body is untyped (Any).
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse

interface NotificationSettingsRepository : Repository {

    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    suspend fun updateNotificationPermissions(types: NotificationSettingTypes): Response<Any>
}
