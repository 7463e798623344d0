package co.tallato.domain.interactor.schedules

import org.robolectric.RuntimeEnvironment
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.schedules.GTFSRepositoryImpl
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.ErrorHandler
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

    private val application = RuntimeEnvironment.getApplication()
    private val repository = GTFSRepositoryImpl(NetworkManager(application), object : GTFSRemoteEntityStore {},
        GTFSLocalEntityStoreImpl(application))
    private val errorHandler = object : ErrorHandler {
        override fun fromThrowable(throwable: Throwable) = BMError(0, throwable.message)
    }

    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { set(year, month - 1, day) }.time

    @Test
    fun originsAgenciesAndTheStopsReachedAfterAnOrigin() = runBlocking {
        val origins = GetOriginStops(repository, errorHandler)(UseCase.EmptyRequestValues()) as Result.Success
        assertEquals(4, origins.data!!.size)
        val agencies = GetAgenciesUseCase(repository, errorHandler)(UseCase.EmptyRequestValues()) as Result.Success
        assertEquals(listOf("Express Bus", "Metro Transit"), agencies.data!!.map { it.name })
        val result = GetDestinationStops(repository, errorHandler)(GTFSRequestValues(originIdentifier = "MAR"))
        assertEquals(listOf("Central Station", "University"), (result as Result.Success).data!!.map { it.stopName })
    }

    @Test
    fun schedulesFollowTheServiceCalendarAndItsExceptions() = runBlocking {
        val getSchedules = GetSchedules(repository, errorHandler)
        val wednesday = getSchedules(GTFSRequestValues("CEN", "UNI", day(2026, 12, 16))) as Result.Success
        assertEquals(listOf("R1-WD-0700", "R1-WD-0800"), wednesday.data!!.map { it.tripId })
        assertEquals(15L, wednesday.data!![0].durationMinutes)
        // Christmas Day runs the weekend service.
        val christmas = getSchedules(GTFSRequestValues("CEN", "UNI", day(2026, 12, 25))) as Result.Success
        assertEquals(listOf("R1-WE-1000"), christmas.data!!.map { it.tripId })
        assertEquals(listOf("EXPRESS"), (getSchedules(GTFSRequestValues("CEN", "AIR", day(2026, 12, 16))) as Result.Success)
            .data!!.map { it.agencyId })
    }
}
