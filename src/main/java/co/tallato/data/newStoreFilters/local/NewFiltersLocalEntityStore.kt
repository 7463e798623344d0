package co.tallato.data.newStoreFilters.local

/** Nothing of this area is kept on the device. */
interface NewFiltersLocalEntityStore
