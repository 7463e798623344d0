/*
 * An empty store with no state, built by constructor injection.
 */
package co.tallato.data.fare_capping.local

import javax.inject.Inject

class FareCappingLocalEntityStoreImpl @Inject constructor() : FareCappingLocalEntityStore
