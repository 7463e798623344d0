/*
 * Answers the schedule queries from the local store alone: agencies, origin stops, the
 * destinations for an origin, and the trips for an origin, destination and date. The remote store
 * and network manager go to RepositoryImpl, and no call here depends on them.
 */
package co.tallato.data.schedules

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.schedules.local.GTFSLocalEntityStore
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore
import co.tallato.domain.repository.GTFSRepository
import java.util.Date
import javax.inject.Inject

/** Schedules come from the local GTFS database alone. */
class GTFSRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: GTFSRemoteEntityStore,
    localStore: GTFSLocalEntityStore
) : RepositoryImpl<GTFSRemoteEntityStore, GTFSLocalEntityStore>(networkManager, remoteStore, localStore), GTFSRepository {

    override fun getAgencies() = localStore.getAgencies()

    override fun getOriginStops() = localStore.getOriginStops()

    override fun getDestinations(origin: String?) = localStore.getDestinations(origin)

    /**
     * Nulls are passed on, and the local store decides what a null origin, destination or date
     * means.
     */
    override fun getSchedules(origin: String?, destination: String?, date: Date?) =
        localStore.getSchedules(origin, destination, date)
}
