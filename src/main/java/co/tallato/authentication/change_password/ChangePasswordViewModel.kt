/*
 * Supplies the change-password form definitions from ConfHelper and starts a password change
 * through ChangePasswordUseCase, returning its LiveData of Result<Boolean>.
 */
package co.tallato.authentication.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.authentication.ChangePasswordRequestValues
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper

class ChangePasswordViewModel(private val confHelper: ConfHelper,
                              private val changePasswordUseCase: ChangePasswordUseCase) : ViewModel() {

    /**
     * Read from confHelper on every access, with no caching in this class.
     */
    val forms: List<Formly>
        get() = confHelper.changePasswordForms

    fun changePassword(changePasswordRequestValues: ChangePasswordRequestValues): LiveData<Result<Boolean>> {
        return changePasswordUseCase.getLiveData(changePasswordRequestValues)
    }
}
