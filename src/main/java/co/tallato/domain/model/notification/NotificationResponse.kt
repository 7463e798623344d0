/*
 * Wraps the parsed list of notifications, which defaults to an empty list.
 */
package co.tallato.domain.model.notification

data class NotificationResponse(

    val notifications: List<Notification>? = arrayListOf()
)
