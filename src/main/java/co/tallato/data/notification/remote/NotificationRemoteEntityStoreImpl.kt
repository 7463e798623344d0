/*
 * Fetches notifications by handing the call straight to the coroutine client that
 * OvertureRestApiStore keeps, with no caching or mapping.
 */
package co.tallato.data.notification.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse
import javax.inject.Inject

class NotificationRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), NotificationRemoteEntityStore {

    /**
     * Suspends until the client answers, and its Response, or anything it throws, reaches the
     * caller unchanged.
     */
    override suspend fun getNotifications(): Response<NotificationResponse> =
        coroutineOvertureApi.getNotifications()
}
