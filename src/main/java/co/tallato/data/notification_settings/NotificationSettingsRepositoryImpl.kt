/*
 * Serves the notification settings by forwarding each call to the remote store. The network
 * manager and local store are only passed up to RepositoryImpl, and nothing here checks
 * connectivity or keeps a copy.
 */
package co.tallato.data.notification_settings

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import co.tallato.domain.repository.NotificationSettingsRepository
import javax.inject.Inject

/** Every call goes to the backend. */
class NotificationSettingsRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: NotificationSettingsRemoteEntityStore,
    localStore: NotificationSettingsLocalEntityStore
) : RepositoryImpl<NotificationSettingsRemoteEntityStore, NotificationSettingsLocalEntityStore>(networkManager, remoteStore, localStore), NotificationSettingsRepository {

    /**
     * Whatever Response the remote store answers, failures included, reaches the caller as is.
     */
    override suspend fun getNotificationSettings(): Response<NotificationSettingsResponse> =
        remoteStore.getNotificationSettings()

    /**
     * The Response carries Any, so its body has no typed shape at this layer.
     */
    override suspend fun updateNotificationPermissions(types: NotificationSettingTypes): Response<Any> =
        remoteStore.updateNotificationPermissions(types)
}
