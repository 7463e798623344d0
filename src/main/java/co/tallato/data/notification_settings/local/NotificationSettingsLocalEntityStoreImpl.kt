/*
 * Empty injectable local store for notification settings; it keeps nothing.
 */
package co.tallato.data.notification_settings.local

import javax.inject.Inject

class NotificationSettingsLocalEntityStoreImpl @Inject constructor() : NotificationSettingsLocalEntityStore
