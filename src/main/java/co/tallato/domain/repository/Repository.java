package co.tallato.domain.repository;

/** Base of every repository: the use cases that run against it sign in and out while they run. */
public interface Repository {

    void register(Object useCase);

    void unregister(Object useCase);
}
