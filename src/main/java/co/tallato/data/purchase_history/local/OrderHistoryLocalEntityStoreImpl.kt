/*
 * Empty injectable local store for order history; it keeps nothing.
 */
package co.tallato.data.purchase_history.local

import javax.inject.Inject

class OrderHistoryLocalEntityStoreImpl @Inject constructor() : OrderHistoryLocalEntityStore
