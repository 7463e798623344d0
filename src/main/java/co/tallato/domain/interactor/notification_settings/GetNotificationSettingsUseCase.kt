/*
 * Fetches the notification settings. execute ignores its Unit input, asks the notification
 * settings repository and returns its Response unchanged; the handler is only handed on to the
 * UseCaseV2 base.
 */
package co.tallato.domain.interactor.notification_settings

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import co.tallato.domain.repository.NotificationSettingsRepository

class GetNotificationSettingsUseCase(
    private val repository: NotificationSettingsRepository,
    handler: ErrorHandler
) : UseCaseV2<Unit, NotificationSettingsResponse>(handler) {

    override suspend fun execute(input: Unit): Response<NotificationSettingsResponse> = repository.getNotificationSettings()
}
