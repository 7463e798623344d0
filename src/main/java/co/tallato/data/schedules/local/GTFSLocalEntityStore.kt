package co.tallato.data.schedules.local

import co.tallato.domain.model.common.Response
import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop
import java.util.Date

/** The schedules, read from the GTFS database that ships with the app. */
interface GTFSLocalEntityStore {

    fun getAgencies(): Response<List<Agency>>

    fun getOriginStops(): Response<List<Stop>>

    fun getDestinations(origin: String?): Response<List<Stop>>

    fun getSchedules(origin: String?, destination: String?, date: Date?): Response<List<Schedule>>

    fun deleteAll()
}
