package co.tallato.domain.interactor.notification

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.domain.repository.NotificationRepository
import co.tallato.sdk.Api.ApiUtility

class GetNotificationsUseCase(
    private val repository: NotificationRepository,
    handler: ErrorHandler
) : UseCaseV2<Unit, NotificationResponse?>(handler) {

    /**
     * Returns the repository's response with its notifications sorted by start date, newest
     * first. Safe calls let null data or a null notification list pass without throwing.
     */
    override suspend fun execute(value: Unit): Response<NotificationResponse?> {
        val response = repository.getNotifications()
        val sortedList = response.data?.notifications?.toMutableList()?.sortedByDescending {
            ApiUtility.getCalendarFromApiString(it.startDate)?.time
        }
        return response.copy(data = response.data?.let { NotificationResponse(sortedList) })
    }
}
