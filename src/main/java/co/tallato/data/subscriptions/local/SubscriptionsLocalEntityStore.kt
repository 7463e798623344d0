package co.tallato.data.subscriptions.local

/** Nothing of this feature is kept on the device. */
interface SubscriptionsLocalEntityStore
