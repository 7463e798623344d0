/*
 * Gives the account management screen its form definitions and wraps two use cases, one that loads
 * the user profile and one that updates it, each returned as LiveData of a Result holding
 * UserProfileData.
 */
package co.tallato.authentication.account_management

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.authentication.GetUser
import co.tallato.domain.interactor.authentication.UpdateUser
import co.tallato.domain.interactor.authentication.UpdateUserRequestValues
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.helpers.ConfHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountManagementViewModel(val confHelper: ConfHelper,
                                 private val updateUserUseCase: UpdateUser,
                                 private val getUserUseCase: GetUser) : ViewModel() {
    /**
     * Reads the configured forms on the IO dispatcher, so callers must be inside a coroutine and
     * the read stays off the main thread.
     */
    suspend fun getFormly(): List<Formly> = withContext(Dispatchers.IO) {
        confHelper.accountManagementForms
    }

    fun getUser(): LiveData<Result<UserProfileData>> {
        // Passes null because loading the current user takes no request values.
        return getUserUseCase.getLiveData(null)
    }

    fun updateUser(updateUserRequestValues: UpdateUserRequestValues): LiveData<Result<UserProfileData>> {
        return updateUserUseCase.getLiveData(updateUserRequestValues)
    }
}
