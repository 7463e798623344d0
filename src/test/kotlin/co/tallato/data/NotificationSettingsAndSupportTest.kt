package co.tallato.data

import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl
import co.tallato.domain.interactor.native_app_support.NativeAppSupportRequestValues
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase
import co.tallato.domain.interactor.notification_settings.NotificationPermissionsRequestValues
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notification settings (J16) and the app support form (J17), use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsAndSupportTest : BackendTest() {

    private val settings by lazy {
        NotificationSettingsRepositoryImpl(networkManager, NotificationSettingsRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            NotificationSettingsLocalEntityStoreImpl())
    }
    private val support by lazy {
        NativeAppSupportRepositoryImpl(networkManager, NativeAppSupportRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            NativeAppSupportLocalEntityStoreImpl())
    }

    private suspend fun settingTypes(): List<NotificationSettingTypes> =
        successData(GetNotificationSettingsUseCase(settings, errorHandler)(Unit))!!.notificationSettings!!.first().notificationSettingTypes!!

    @Test
    fun aMethodTurnedOffStaysOffAndOnlyForItsType() = runBlocking<Unit> {
        signUp("rider@example.com")
        val type = settingTypes().first()
        assertEquals(listOf(true, true), type.notificationPermissions!!.map { it.allow })
        type.notificationPermissions!![1].allow = false

        successData(UpdateNotificationPermissionsUseCase(settings, errorHandler)(NotificationPermissionsRequestValues(type)))
        val after = settingTypes()
        assertEquals(listOf(true, false), after.first().notificationPermissions!!.map { it.allow })
        assertEquals(listOf(true, true), after[1].notificationPermissions!!.map { it.allow })
    }

    @Test
    fun settingsErrors() = runBlocking<Unit> {
        val update = UpdateNotificationPermissionsUseCase(settings, errorHandler)
        // signed out
        assertEquals(401, errorCode(GetNotificationSettingsUseCase(settings, errorHandler)(Unit)))
        signUp("rider@example.com")
        // a type the backend does not know
        val unknown = settingTypes().first().copy(uuid = "no-such-type")
        assertEquals(404, errorCode(update(NotificationPermissionsRequestValues(unknown))))
    }

    @Test
    fun theSupportFormIsSentAndEveryFieldIsNeeded() = runBlocking<Unit> {
        val send = NativeAppSupportUseCase(support, errorHandler)
        val form = mapOf("email" to "rider@example.com", "subject" to "Refund", "message" to "My pass did not scan.")
        successData(send(NativeAppSupportRequestValues(form)))
        assertEquals(400, errorCode(send(NativeAppSupportRequestValues(form - "message"))))
    }
}
