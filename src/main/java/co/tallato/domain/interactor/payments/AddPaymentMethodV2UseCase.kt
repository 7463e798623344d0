/*
 * Adds a payment method through the payments repository in one of two ways. getLiveData awaits the
 * repository's deferred V2 call in a coroutine and reports Loading, then Failure or Success,
 * through a LiveData. buildObservable instead feeds the base UseCase's Rx pipeline with the
 * addPaymentMethod call. Both take the request body from AddPaymentMethodUseCaseValue and yield
 * PaymentMethods.
 */
package co.tallato.domain.interactor.payments

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.post_body.PostPaymentMethod
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import timber.log.Timber

class AddPaymentMethodV2UseCase(
    repository: PaymentsRepository,
    threadScheduler: Scheduler,
    postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<AddPaymentMethodV2UseCase.AddPaymentMethodUseCaseValue, PaymentMethods, PaymentsRepository>(
    repository,
    threadScheduler,
    postExecutionScheduler,
    application
) {

    /**
     * Returns the LiveData at once, before the request finishes, and the coroutine posts the
     * outcome later. Because postValue hands values to the main thread, an observer may see only
     * the last of several quick posts.
     */
    public fun getLiveData(requestValues: AddPaymentMethodUseCaseValue): MutableLiveData<Result<PaymentMethods>> {
        val result = MediatorLiveData<Result<PaymentMethods>>()
        result.postValue(Result.Loading(null))
        GlobalScope.launch {
            try {
                val response = repository.addV2PaymentMethodAsync(requestValues.postPaymentMethod).await()
                if (hasErrors(response)) {
                    val errors = getErrorList(response)
                    result.postValue(Result.Failure(errors))
                    return@launch
                }

                val paymentMethods = response.data.paymentMethods
                // If paymentMethods is null, the !! throws and the catch below posts a Failure
                // instead.
                result.postValue(Result.Success(paymentMethods!!))
            } catch (e: Exception) {
                // Any exception, whether from the await or from the !! above, becomes a
                // one-element error list and does not reach the caller.
                Timber.e(e.message)
                result.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }
        return result
    }

    override fun buildObservable(requestValues: AddPaymentMethodUseCaseValue): Observable<PaymentMethods> =
        repository.addPaymentMethod(requestValues.postPaymentMethod).map { it.paymentMethods }

    /**
     * Generic use case value for this use case.
     * Every UseCase will have a Value. It can have any number of params required for execution for the respective
     * Use case
     * @param postPaymentMethod method model with the data that is required to generate an instance of PaymentMethod
     */
    class AddPaymentMethodUseCaseValue(
        val postPaymentMethod: PostPaymentMethod
    ) : RequestValues
}
