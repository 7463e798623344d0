/*
 * Checks the notification settings use cases through NotificationSettingsRepositoryImpl against
 * the TestBackend rule. settingTypes reads the settings afresh and returns the types of the first
 * settings group. A test can therefore change one permission, send the type back with the update
 * use case and read again to see what was stored.
 */
package co.tallato.data

import co.tallato.testing.TestBackend
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase
import co.tallato.domain.interactor.notification_settings.NotificationPermissionsRequestValues
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notification settings, use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsAndSupportTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    private val settings by lazy {
        NotificationSettingsRepositoryImpl(backend.networkManager, NotificationSettingsRemoteEntityStoreImpl(backend.application,
            backend.overtureRestApi, backend.coroutineOvertureApi),
            NotificationSettingsLocalEntityStoreImpl())
    }

    /**
     * Each call fetches again rather than reusing an earlier list, so values read after an update
     * reflect what was saved.
     */
    private suspend fun settingTypes(): List<NotificationSettingTypes> =
        backend.successData(GetNotificationSettingsUseCase(settings,
            backend.errorHandler)(Unit))!!.notificationSettings!!.first().notificationSettingTypes!!

    @Test
    fun aMethodTurnedOffStaysOffAndOnlyForItsType() = runBlocking<Unit> {
        backend.signIn("rider@example.com")
        val type = settingTypes().first()
        // Both methods of the first type start out allowed.
        assertEquals(listOf(true, true), type.notificationPermissions!!.map { it.allow })
        // The fetched object is edited in place, and that same type is sent as the update.
        type.notificationPermissions!![1].allow = false

        backend.successData(UpdateNotificationPermissionsUseCase(settings,
            backend.errorHandler)(NotificationPermissionsRequestValues(type)))
        val after = settingTypes()
        assertEquals(listOf(true, false), after.first().notificationPermissions!!.map { it.allow })
        // The second type keeps both methods on, so the update touched only the type it was given.
        assertEquals(listOf(true, true), after[1].notificationPermissions!!.map { it.allow })
    }

    @Test
    fun settingsErrors() = runBlocking<Unit> {
        val update = UpdateNotificationPermissionsUseCase(settings, backend.errorHandler)
        // signed out
        assertEquals(401, backend.errorCode(GetNotificationSettingsUseCase(settings, backend.errorHandler)(Unit)))
        backend.signIn("rider@example.com")
        // a type the backend does not know
        val unknown = settingTypes().first().copy(uuid = "no-such-type")
        assertEquals(404, backend.errorCode(update(NotificationPermissionsRequestValues(unknown))))
    }
}
