/*
 * Empty injectable local store for the new filters; it keeps nothing.
 */
package co.tallato.data.newStoreFilters.local

import javax.inject.Inject

class NewFiltersLocalEntityStoreImpl @Inject constructor() : NewFiltersLocalEntityStore
