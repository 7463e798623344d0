/*
 * Fetches an organization's accepted payment methods from the product repository and exposes them
 * either as an Rx stream or as LiveData. The Rx path maps each repository response to its list of
 * payment method strings. The LiveData path posts Loading at once, then blocks on the repository
 * stream inside a background coroutine and posts Success with the list or Failure with the
 * response's errors.
 */
package co.tallato.domain.interactor.product

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.ProductRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class GetAcceptedPaymentMethodsUseCase(repository: ProductRepository,
                                       threadScheduler: Scheduler,
                                       postExecutionScheduler: Scheduler,
                                       application: Application) : UseCase<GetAcceptedPaymentMethodsUseCaseValue, @JvmSuppressWildcards List<String>?,
                                        ProductRepository>(repository, threadScheduler, postExecutionScheduler, application) {

    /**
     * Returns before the fetch finishes. A null request passes a null organization UUID to the
     * repository.
     */
    fun getLiveData(requestValues: GetAcceptedPaymentMethodsUseCaseValue?): LiveData<Result<List<String>?>> {
        val mediatorLiveData = MediatorLiveData<Result<List<String>?>>().also {
            it.postValue(Result.Loading(null))
        }

        GlobalScope.launch {
            try {
                val blockingObservable = repository.getAcceptedPaymentMethods(requestValues?.organizationUuid)
                    .asObservable()
                    .toBlocking()

                // The first emitted response decides the outcome: errors found by hasErrors become
                // a Failure, and otherwise its payment method list, which may be null, becomes the
                // Success data.
                if (hasErrors(blockingObservable.first())) {
                    mediatorLiveData.postValue(Result.Failure(getErrorList(blockingObservable.first())))
                } else {
                    mediatorLiveData.postValue(Result.Success(
                        data = blockingObservable.first().data.acceptedPaymentMethod?.allPaymentMethods))
                }
            } catch (exception: Exception) {
                Timber.e(exception.message)
                // Any exception ends as a Failure holding one BMError with code 0. This includes a
                // stream that completes without emitting, since the blocking first() throws in
                // that case.
                mediatorLiveData.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }

        return mediatorLiveData
    }

    /**
     * A null acceptedPaymentMethod maps to a null list, not to an error.
     */
    override fun buildObservable(requestValues: GetAcceptedPaymentMethodsUseCaseValue): Observable<List<String>?> =
        repository.getAcceptedPaymentMethods(requestValues.organizationUuid).map {
                value -> value.data.acceptedPaymentMethod?.allPaymentMethods
        }
}
