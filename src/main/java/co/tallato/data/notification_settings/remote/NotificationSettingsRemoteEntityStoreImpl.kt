/*
 * Implements the settings calls over the coroutine client inherited from OvertureRestApiStore, one
 * delegation per method, with no caching or mapping. The RxJava client goes to the base class but
 * is not used here.
 */
package co.tallato.data.notification_settings.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import javax.inject.Inject

class NotificationSettingsRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), NotificationSettingsRemoteEntityStore {

    override suspend fun getNotificationSettings(): Response<NotificationSettingsResponse> =
        coroutineOvertureApi.getNotificationSettings()

    /**
     * The types object goes to the client unchanged, as the request's content.
     */
    override suspend fun updateNotificationPermissions(types: NotificationSettingTypes): Response<Any> =
        coroutineOvertureApi.updateNotificationPermissions(types)
}
