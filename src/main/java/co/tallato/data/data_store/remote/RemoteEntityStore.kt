package co.tallato.data.data_store.remote

/** Marks an entity store that reads and writes through a backend. */
interface RemoteEntityStore
