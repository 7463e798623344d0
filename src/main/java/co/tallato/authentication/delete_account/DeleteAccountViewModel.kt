/*
 * Exposes the delete-account screen's two data sources as LiveData. Each comes from handing a
 * request value to a domain use case: one deletes the account tied to an email, the other loads
 * payment methods for the organization set in ConfHelper. The view model keeps no state, so
 * callers observe whatever LiveData the use cases return.
 */
package co.tallato.authentication.delete_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.tallato.domain.interactor.authentication.DeleteAccountUseCase
import co.tallato.domain.interactor.authentication.DeleteAccountUseCaseRequestValue
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.payment_methods.PaymentMethods

class DeleteAccountViewModel constructor(
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val confHelper: ConfHelper,
) : ViewModel() {

    /**
     * The email is wrapped in DeleteAccountUseCaseRequestValue, and the Boolean inside the Result
     * comes from the use case.
     */
    fun getDeleteAccountLiveData(email: String): LiveData<Result<Boolean>> =
        deleteAccountUseCase.getLiveData(
            DeleteAccountUseCaseRequestValue(
                email,
            )
        )

    /**
     * The organization is taken from confHelper.organizationUuid when this is called, not from any
     * caller argument.
     */
    fun getPaymentMethods(): LiveData<Result<PaymentMethods>> =
        getPaymentMethodsUseCase.getLiveData(
            GetPaymentMethodsUseCaseValue(
                confHelper.organizationUuid,
            )
        )

}
