/*
 * Loads fare-capping data and exposes it to the UI through two LiveData streams: the list itself
 * and a display state (loading, no data, content or error). getFareCapping marks the state as
 * loading, calls the injected use case on uiScope, and passes the result to handleResult, which
 * decides which LiveData to update.
 */
package co.tallato.fare_capping

import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Display.EmptyState
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_capping.FareCapping
import javax.inject.Inject
import kotlinx.coroutines.launch

class FareCappingViewModel @Inject constructor() : BaseViewModel() {
  init {
    // Field injection through the app component fills fareCappingUseCase; getFareCapping needs it
    // done first or the lateinit access throws.
    CustomerMobileApp.component.inject(this)
  }

  /**
   * The LiveData objects are created lazily, on the first read of the delegated properties at the
   * bottom of the class.
   */
  private val fareCappingLiveDataLazy = lazy { MutableLiveData<List<FareCapping>>() }
  private val displayLiveDataLazy = lazy { MutableLiveData<Display>() }
  @Inject
  lateinit var fareCappingUseCase: GetFareCappingUseCase

  fun getFareCapping() = uiScope.launch {
    displayLiveData.value = EmptyState.Loading()
    val result = fareCappingUseCase(Unit)
    handleResult(result)
  }

  fun handleResult(result: Result<FareCappingResponse?>) {
    when (result) {
      is Result.Success<FareCappingResponse?> -> {
        // A Success whose data is null updates nothing, so the display state stays at Loading.
        result.data?.let { response ->
          when (response.fareCappingList.isNullOrEmpty()) {
            true -> {
              displayLiveData.value = EmptyState.ShowNoData()
            }
            else -> {
              fareCappingLiveData.value = response.fareCappingList
              displayLiveData.value = EmptyState.ShowContent()
            }
          }
        }
      }
      is Result.Failure -> {
        // Only the first error in the failure's list is posted to errorLiveData.
        errorLiveData.value = result.bmError.first()
        displayLiveData.value = EmptyState.Error()
      }
    }
  }
  val fareCappingLiveData: MutableLiveData<List<FareCapping>> by fareCappingLiveDataLazy
  val displayLiveData: MutableLiveData<Display> by displayLiveDataLazy
}
