/*
 * Checks the schedule use cases against the GTFS feed that ships with the app, read through a real
 * repository over the local entity store. Both tests share one repository and one error handler,
 * each use case is invoked as a suspend function inside runBlocking, and every answer is cast to
 * Result.Success, so an error result fails the test with a cast exception before any assertion.
 * The first test counts origins and agencies and lists the stops reachable from one origin, and
 * the second lists departure times for a stop pair on a weekday and on a holiday.
 */
package co.tallato.domain.interactor.schedules

import org.robolectric.RuntimeEnvironment
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.schedules.GTFSRepositoryImpl
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Schedules from the GTFS feed that ships with the app, through the use cases. */
@RunWith(RobolectricTestRunner::class)
class SchedulesTest {

    /**
     * Robolectric's application context, which both the network manager and the local store need
     * to reach the bundled feed.
     */
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The remote store is an anonymous object that overrides nothing, so it has only the
     * interface's default members and every answer the tests check must come from the local store.
     */
    private val repository = GTFSRepositoryImpl(NetworkManager(application), object : GTFSRemoteEntityStore {},
        GTFSLocalEntityStoreImpl(application))
    private val errorHandler = BmErrorHandler()

    /**
     * Calendar months are zero-based, so the one-based month is lowered by one. For example,
     * day(2026, 12, 16) sets month index 11. Only the date fields are set, so the hour and minute
     * stay those of the moment the test runs.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { set(year, month - 1, day) }.time

    @Test
    fun originsAgenciesAndTheStopsReachedAfterAnOrigin() = runBlocking {
        val origins = GetOriginStops(repository, errorHandler)(UseCase.EmptyRequestValues()) as Result.Success
        // The feed has four stops that can start a trip and two agencies.
        assertEquals(4, origins.data!!.size)
        val agencies = GetAgenciesUseCase(repository, errorHandler)(UseCase.EmptyRequestValues()) as Result.Success
        assertEquals(2, agencies.data!!.size)
        // Only the origin is set here, and the expected destinations come back in the order the
        // assertion lists them.
        val result = GetDestinationStops(repository, errorHandler)(GTFSRequestValues(originIdentifier = "MAR"))
        assertEquals(listOf("Central Station", "University"), (result as Result.Success).data!!.map { it.stopName })
    }

    @Test
    fun schedulesFollowTheServiceCalendarAndItsExceptions() = runBlocking {
        val getSchedules = GetSchedules(repository, errorHandler)
        // Positional arguments give origin, destination and date. On a Wednesday the weekday
        // service runs, which has two departures between these stops.
        val wednesday = getSchedules(GTFSRequestValues("CEN", "UNI", day(2026, 12, 16))) as Result.Success
        assertEquals(listOf("07:00:00", "08:00:00"), wednesday.data!!.map { it.tripDepartureTime })
        // Christmas Day runs the weekend service.
        val christmas = getSchedules(GTFSRequestValues("CEN", "UNI", day(2026, 12, 25))) as Result.Success
        // The holiday is an exception in the service calendar, so only the single weekend
        // departure is returned and neither weekday time appears.
        assertEquals(listOf("10:00:00"), christmas.data!!.map { it.tripDepartureTime })
        // On the same Wednesday, a different destination from the same origin gives a single trip,
        // so the results depend on the destination as well as the date.
        assertEquals(listOf("07:30:00"), (getSchedules(GTFSRequestValues("CEN", "AIR", day(2026, 12, 16))) as Result.Success)
            .data!!.map { it.tripDepartureTime })
    }
}
