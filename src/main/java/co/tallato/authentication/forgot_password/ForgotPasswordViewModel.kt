/*
 * Holds the forgot-password form list, a loading flag, a success flag and errors for the fragment,
 * and runs the reset request in uiScope. resetPassword sets loading, calls the use case, then
 * publishes either the first error or success and clears loading. getFormData copies the form list
 * from configuration into formData.
 */
package co.tallato.authentication.forgot_password

import androidx.lifecycle.MutableLiveData

import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper

import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Interacts with and holds stateful data for the [ForgotPasswordFragment].
 */

class ForgotPasswordViewModel @Inject constructor(private val resetPasswordUseCase: ResetPasswordUseCase,
                              private val confHelper: ConfHelper
) : BaseViewModel() {

    /**
     * Starts false and is only ever set to true, after a non-failure result; nothing here resets
     * it.
     */
    private val resetPasswordSuccessful = MutableLiveData<Boolean>().apply { value = false }

    val formData: MutableLiveData<List<Formly>> by lazy {
        MutableLiveData<List<Formly>>()
    }

    private val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }

    fun resetPassword(params: Map<String, String>) {
        uiScope.launch {
            // Only a value of exactly false lets a request start, so a second tap while one is in
            // flight is dropped.
            if (isLoading().value != false) {
                return@launch
            }

            isLoading().value = true

            val requestValues = resetPasswordUseCase.ResetPasswordRequestValues(params)
            // Any result other than Result.Failure counts as success. On failure, only the first
            // entry of bmError is published.
            when (val result = resetPasswordUseCase.invoke(requestValues)) {
                is Result.Failure -> {
                    errorLiveData.value = result.bmError.first()
                    isLoading().value = false
                }
                else -> {
                    isResetPasswordSuccessful().value = true
                    isLoading().value = false
                }
            }
        }
    }

    fun getFormData() {
        formData.value = confHelper.forgotPasswordForms
    }

    fun isResetPasswordSuccessful() = resetPasswordSuccessful

    fun isLoading() = loadingLiveData
}
