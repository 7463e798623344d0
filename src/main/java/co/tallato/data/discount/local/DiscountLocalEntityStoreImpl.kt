/*
 * An empty store with no state, built by constructor injection.
 */
package co.tallato.data.discount.local

import javax.inject.Inject

class DiscountLocalEntityStoreImpl @Inject constructor() : DiscountLocalEntityStore
