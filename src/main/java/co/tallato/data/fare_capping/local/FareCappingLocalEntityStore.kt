package co.tallato.data.fare_capping.local

/** Nothing of this area is kept on the device. */
interface FareCappingLocalEntityStore
