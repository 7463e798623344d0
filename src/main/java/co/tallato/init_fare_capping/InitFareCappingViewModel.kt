/*
 * Exposes fare-capping data for one fare medium as observable LiveData: loadFareCappings publishes
 * a loading state, then runs the injected use case inside a coroutine on uiScope and publishes
 * whatever Result it returns.
 */
package co.tallato.init_fare_capping

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase
import co.tallato.domain.interactor.init_fare_capping.InitFareCappingRequestValues
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import kotlinx.coroutines.launch
import javax.inject.Inject

class InitFareCappingViewModel @Inject constructor(private val getFareCappingUseCase: GetInitFareCappingUseCase) :
    BaseViewModel() {

    val fareCappingData = MutableLiveData<Result<InitFareCappingData>>()

    fun loadFareCappings(fareMediumId: String) {
        // The loading state is posted before the coroutine starts, so observers get it ahead of
        // the use case result.
        fareCappingData.postValue(Result.Loading(null))
        uiScope.launch {
            fareCappingData.postValue(
                getFareCappingUseCase(
                    InitFareCappingRequestValues(
                        fareMediumId
                    )
                )
            )
        }
    }
}
