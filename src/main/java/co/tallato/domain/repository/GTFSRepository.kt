/*
 * Declares the GTFS queries behind a trip search: agencies, origin stops, the destinations for one
 * origin, and the schedules for an origin, a destination and a date.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop
import java.util.Date

interface GTFSRepository : Repository {

    fun getAgencies(): Response<List<Agency>>

    fun getOriginStops(): Response<List<Stop>>

    fun getDestinations(origin: String?): Response<List<Stop>>

    fun getSchedules(origin: String?, destination: String?, date: Date?): Response<List<Schedule>>
}
