/*
 * Wraps the parsed list of setting groups, which defaults to an empty list.
 */
package co.tallato.domain.model.notificationSettings

data class NotificationSettingsResponse(

    val notificationSettings: List<NotificationSettings>? = arrayListOf()
)
