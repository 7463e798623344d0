/*
 * Fetches transit data through injected use cases and publishes each successful result to its own
 * lazily created MutableLiveData for the UI to observe. Each fetch method launches a coroutine in
 * uiScope, awaits one use case, and sets a value only on Result.Success, so a failure emits
 * nothing and keeps the last value. The fetches share no state and need no fixed call order.
 */
package co.tallato.schedules

import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.schedules.GTFSRequestValues
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase
import co.tallato.domain.interactor.schedules.GetDestinationStops
import co.tallato.domain.interactor.schedules.GetOriginStops
import co.tallato.domain.interactor.schedules.GetSchedules
import co.tallato.domain.model.common.Result
import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop
import co.tallato.sdk.schedules.ScheduleItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

class SchedulesViewModel @Inject constructor(
  private val getOriginStops: GetOriginStops,
  private val getDestinationStops: GetDestinationStops,
  private val getSchedules: GetSchedules,
  private val getAgenciesUseCase: GetAgenciesUseCase
) : BaseViewModel() {

  /**
   * Origin list of stops
   */
  val originListLiveData by lazy { MutableLiveData<List<Stop>>() }

  /**
   * List of schedules per stop
   */
  val stopListLiveData by lazy { MutableLiveData<List<Schedule>>() }

  /**
   * List of agencies
   */
  val agenciesLiveData by lazy { MutableLiveData<List<Agency>>() }

  /**
   * List of stops
   */
  val destinationsLiveData by lazy { MutableLiveData<List<Stop>>() }

  /**
   * List of schedule items
   */
  val scheduleLiveData by lazy { MutableLiveData<List<ScheduleItem>>() }

  init {
    // Member injection from the application component runs on every new instance, in addition to
    // the constructor injection.
    CustomerMobileApp.component.inject(this)
  }

  fun getAgencies() = uiScope.launch {
    // This use case takes no parameters, so an empty request object is passed.
    val result = getAgenciesUseCase(UseCase.EmptyRequestValues())
    if (result is Result.Success) {
      agenciesLiveData.value = result.data
    }
  }

  /**
   * Get destinations for a given stop
   */
  fun getDestinations(stop: Stop) = uiScope.launch {
    val result =
      getDestinationStops(GTFSRequestValues(originIdentifier = stop.identifier))
    if (result is Result.Success) {
      destinationsLiveData.value = result.data
    }
  }

  fun getOriginList() = uiScope.launch {
    val result = getOriginStops(UseCase.EmptyRequestValues())
    if (result is Result.Success) {
      originListLiveData.value = result.data
    }
  }

  /**
   * Get stop times from origin to destination ids per date
   */
  fun getStopTimes(origin: String, destination: String, date: Date?) = uiScope.launch {
    // A null date is passed through unchanged to the use case.
    val result = getSchedules(
      GTFSRequestValues(
        originIdentifier = origin,
        destinationIdentifier = destination,
        date = date
      )
    )

    // Fetched schedules go to stopListLiveData; scheduleLiveData is filled only by
    // loadScheduleItems.
    if (result is Result.Success) {
      stopListLiveData.value = result.data
    }
  }

  /**
   * Load a list of schedule items
   */
  fun loadScheduleItems(scheduleItem: List<ScheduleItem>) = uiScope.launch {
    // LiveData.setValue must run on the main thread, so this relies on uiScope dispatching there.
    scheduleLiveData.value = scheduleItem
  }
}
