/*
 * Drives a PIN change for the view: changePin runs the use case inside uiScope, posts loading
 * state around the call, then reports success to resultData or the first error to errorData.
 */
package co.tallato.authentication.manage_pin

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.ChangePinUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class ManagePinViewModel @Inject constructor(
    val changePinUseCase: ChangePinUseCase
) : BaseViewModel() {

    val resultData by lazy {
        MutableLiveData<Boolean>()
    }
    val displayLoading by lazy {
        MutableLiveData<Boolean>()
    }
    val errorData by lazy { MutableLiveData<BMError>() }

    fun changePin(pin: String, confirmPin: String) = uiScope.launch {
        displayLoading.postValue(true)
        val result = changePinUseCase(
            ChangePinRequest(
                pin,
                confirmPin
            )
        )
        // Loading is cleared before the result is routed, so both outcomes end with displayLoading
        // false.
        displayLoading.postValue(false)
        when (result) {
            is Result.Success -> {
                resultData.postValue(true)
            }
            is Result.Failure -> {
                // Only the first error of the failure list reaches the view.
                errorData.postValue(result.bmError.first())
            }
        }
    }
}
