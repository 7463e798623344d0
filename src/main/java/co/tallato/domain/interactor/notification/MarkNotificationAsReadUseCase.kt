/*
 * Marks one notification as read by its id. execute passes notificationId to the repository and
 * returns its Boolean Response unchanged; the handler is only handed on to the UseCaseV2 base.
 */
package co.tallato.domain.interactor.notification

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.NotificationRepository

class MarkNotificationAsReadUseCase(
    private val repository: NotificationRepository,
    handler: ErrorHandler
) : UseCaseV2<NotificationRequestValues, Boolean>(handler) {

    override suspend fun execute(input: NotificationRequestValues): Response<Boolean> =
        repository.markNotificationAsRead(input.notificationId)
}
