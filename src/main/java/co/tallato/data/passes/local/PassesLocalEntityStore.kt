package co.tallato.data.passes.local

/** Nothing of this feature is kept on the device. */
interface PassesLocalEntityStore
