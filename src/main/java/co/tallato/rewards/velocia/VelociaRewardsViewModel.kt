/*
 * Holds the rewards login state in three lazily created LiveData fields: the loading state, the
 * login response and the error. Each loginToVelocia call posts the loading state, runs the use
 * case once, then posts either the response or an error.
 */
package co.tallato.rewards.velocia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.domain.interactor.authentication.Location
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.interactor.rewards.VelociaLoginUseCase
import co.tallato.domain.model.authentication.VelociaLoginData
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VelociaRewardsViewModel(val velociaLoginUseCase: VelociaLoginUseCase) : ViewModel() {
    val velociaResponseData: MutableLiveData<VelociaLoginData> by lazy { MutableLiveData<VelociaLoginData>() }
    val displayLoading by lazy { MutableLiveData<DisplayState>() }
    val errorData by lazy { MutableLiveData<BMError>() }

    enum class DisplayState {
        VELOCIA_LOGIN, NONE
    }

    /**
     * Launched in viewModelScope, so the work is cancelled when the view model is cleared. For a
     * failure, only the first error is posted.
     */
    fun loginToVelocia(latitude: Double, longitude: Double): Job = viewModelScope.launch {
        displayLoading.postValue(DisplayState.VELOCIA_LOGIN)
        val finalLatitude = latitude
        val finalLongitude = longitude
        val request = VelociaLoginRequest(Location(finalLatitude, finalLongitude))
        when (val result = velociaLoginUseCase(request)) {
            is Result.Success -> {
                velociaResponseData.postValue(result.data)
            }
            is Result.Failure -> {
                errorData.postValue(result.bmError.first())
            }
        }
    }
}
