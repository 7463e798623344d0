/*
 * Empty local store, injectable only to fill the repository's local-store slot.
 */
package co.tallato.data.subscriptions.local

import javax.inject.Inject

class SubscriptionsLocalEntityStoreImpl @Inject constructor() : SubscriptionsLocalEntityStore
