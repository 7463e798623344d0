/*
 * Declares the backend calls for notification settings: reading them, and updating permissions
 * from a NotificationSettingTypes value. Both suspend and answer a Response.
 */
package co.tallato.data.notification_settings.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse

interface NotificationSettingsRemoteEntityStore : RemoteEntityStore {

    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    suspend fun updateNotificationPermissions(types: NotificationSettingTypes): Response<Any>
}
