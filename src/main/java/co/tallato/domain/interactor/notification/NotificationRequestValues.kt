/*
 * Input of MarkNotificationAsReadUseCase: the id of one notification.
 */
package co.tallato.domain.interactor.notification

class NotificationRequestValues(val notificationId: String)
