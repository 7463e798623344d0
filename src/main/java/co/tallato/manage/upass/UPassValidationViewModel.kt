/*
 * Loads the institution list and checks U-Pass eligibility for a fare medium, and publishes the
 * results through LiveData for a screen to observe. Each public method launches a coroutine in
 * viewModelScope and sets displayState to a busy value. It then calls its use case, posts the data
 * on success or the first error on failure, and resets displayState to NONE.
 */
package co.tallato.manage.upass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.domain.interactor.manage.GetInstitutionListUseCase
import co.tallato.domain.interactor.manage.UPassVerificationUseCaseValue
import co.tallato.domain.interactor.manage.VerifyUPassEligibilityUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.manage.Institution
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UPassValidationViewModel(
        private val getInstitutionListUseCase: GetInstitutionListUseCase,
        private val verifyUPassEligibilityUseCase: VerifyUPassEligibilityUseCase) : ViewModel() {
    val institutionList : MutableLiveData<List<Institution>> by lazy { MutableLiveData<List<Institution>>() }
    val errorLiveData : MutableLiveData<BMError> by lazy { MutableLiveData<BMError>() }
    val displayState : MutableLiveData<DisplayState> by lazy { MutableLiveData<DisplayState>() }
    val verificationStatus : MutableLiveData<UPassEligibilityResponseData> by lazy { MutableLiveData<UPassEligibilityResponseData>() }

    /**
     * Returns the Job so the caller can join or cancel it. A Success with null data posts nothing
     * to institutionList, but the state still goes back to NONE.
     */
    fun getInstitutionList(): Job = viewModelScope.launch {
        displayState.postValue(DisplayState.LOADING_INSTITUTION)
        getInstitutionListUseCase.invoke(Unit).apply {
            // A Failure posts only the first entry of bmError, so any later errors in that list
            // are not shown.
            when (this) {
                is Result.Success -> data.apply {
                    this?.let {
                        institutionList.postValue(it.institutions)
                    }
                }
                    is Result.Failure -> errorLiveData.postValue(bmError.first())
            }
        }
        // postValue keeps only the latest pending value. If the use case finishes before the main
        // thread delivers LOADING_INSTITUTION, observers may see only NONE.
        displayState.postValue(DisplayState.NONE)
    }

    fun verifyEligibility(instituteId : String, fareMediumUuid : String): Job = viewModelScope.launch {
        displayState.postValue(DisplayState.VERIFYING_ELIGIBILITY)
        val input = UPassVerificationUseCaseValue(instituteId, fareMediumUuid)
        verifyUPassEligibilityUseCase.invoke(input).apply {
            when (this) {
                is Result.Success -> data.apply {
                    this?.let {
                        verificationStatus.postValue(it)
                    }
                }
                is Result.Failure -> errorLiveData.postValue(bmError.first())
            }
        }
        displayState.postValue(DisplayState.NONE)
    }

    enum class DisplayState {
        LOADING_INSTITUTION,
        VERIFYING_ELIGIBILITY,
        NONE,
    }
}
