package co.tallato.data.data_store.remote;

/** Marks the stores that talk to a backend. */
public interface RemoteEntityStore {
}
