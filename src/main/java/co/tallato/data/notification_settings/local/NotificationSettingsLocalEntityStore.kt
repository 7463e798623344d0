package co.tallato.data.notification_settings.local

/** Nothing of this feature is kept on the device. */
interface NotificationSettingsLocalEntityStore
