package co.tallato.domain.interactor.notification_settings

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.NotificationSettingsRepository

/** Sends one notification type with the methods (push, email) the user allows for it. */
class UpdateNotificationPermissionsUseCase(
    private val repository: NotificationSettingsRepository,
    handler: ErrorHandler
) : UseCaseV2<NotificationPermissionsRequestValues, Any>(handler) {

    override suspend fun execute(input: NotificationPermissionsRequestValues): Response<Any> =
        repository.updateNotificationPermissions(input.notificationSettingTypes)
}
