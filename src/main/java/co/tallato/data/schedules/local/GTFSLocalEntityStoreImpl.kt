/*
 * Serves transit schedule data (agencies, stops, destinations and timed schedules) from
 * GTFSDbHelper to callers of GTFSLocalEntityStore. Each query passes its arguments straight to the
 * helper and wraps the returned list in a Response that sets only data.
 */
package co.tallato.data.schedules.local

import android.content.Context

import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.model.common.Response
import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop

import java.util.Date
import javax.inject.Inject

class GTFSLocalEntityStoreImpl @Inject constructor(context: Context) : SQLCipherLocalStore(context),
    GTFSLocalEntityStore {

    private val dbHelper: GTFSDbHelper

    init {
        dbHelper = GTFSDbHelper(context)
    }

    /**
     * Reads the helper's writableDatabase only for its side effect. The returned handle is
     * discarded, and every query below goes through dbHelper rather than an inherited database
     * field.
     */
    override fun onOpenRequested() {
        dbHelper.writableDatabase
    }

    override fun getAgencies(): Response<List<Agency>> {
        val agencies = dbHelper.agencies
        return Response(data = agencies)
    }

    override fun getDestinations(origin: String?): Response<List<Stop>> {
        val destinations = dbHelper.getDestinations(origin)
        return Response(data = destinations)
    }

    override fun getOriginStops(): Response<List<Stop>> {
        val stops = dbHelper.stops
        return Response(data = stops)
    }

    /**
     * origin, destination and date go to the helper unchanged, nulls included, so the helper
     * decides how a missing filter is handled.
     */
    override fun getSchedules(origin: String?, destination: String?, date: Date?): Response<List<Schedule>> {
        val schedules = dbHelper.getStopTimesWithDuration(origin, destination, date)
        return Response(data = schedules)
    }

    override fun deleteAll() {

    }
}
