/*
 * Base of the feature repositories: it holds the network manager and one remote and one local
 * store, and tracks which use cases are registered. Subclasses call their stores through these
 * fields. register and unregister take the instance lock, so calls from several threads don't race
 * on the set.
 */
package co.tallato.data;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import co.tallato.data.data_store.remote.RemoteEntityStore;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.domain.repository.Repository;

/** A repository over one remote and one local entity store. */
public abstract class RepositoryImpl<R extends RemoteEntityStore, L> implements Repository {

    protected NetworkManager networkManager;
    protected R remoteStore;
    protected L localStore;
    /**
     * These two fields point to the same objects as remoteStore and localStore, so either name
     * reaches one instance.
     */
    protected R remoteEntityStore;
    protected L localEntityStore;

    /**
     * Compares by identity: two use cases equal by equals() are both kept, and adding one object
     * twice keeps one entry.
     */
    private final Set<Object> activeUseCases = Collections.newSetFromMap(new IdentityHashMap<>());

    public RepositoryImpl(NetworkManager networkManager, R remoteStore, L localStore) {
        this.networkManager = networkManager;
        this.remoteStore = remoteStore;
        this.localStore = localStore;
        this.remoteEntityStore = remoteStore;
        this.localEntityStore = localStore;
    }

    @Override
    public synchronized void register(Object useCase) {
        activeUseCases.add(useCase);
    }

    @Override
    public synchronized void unregister(Object useCase) {
        activeUseCases.remove(useCase);
    }
}
