/*
 * Cancels one subscription by sending its UUID and a JSON body to SubscriptionsRepository, and
 * reports progress as LiveData of Result. The returned MediatorLiveData starts with Loading
 * queued. A GlobalScope coroutine later posts Success, Failure with the response's errors, or a
 * generic Failure on any exception.
 */
package co.tallato.domain.interactor.subscriptions

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.SubscriptionsRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class CancelSubscriptionsUseCase(repository: SubscriptionsRepository,
                                 subscribeScheduler: Scheduler,
                                 observeScheduler: Scheduler,
                                 application: Application) :
    UseCase<CancelSubscriptionsUseCaseValue, Data, SubscriptionsRepository>(repository,
        subscribeScheduler, observeScheduler, application) {

    override fun buildObservable(value: CancelSubscriptionsUseCaseValue): Observable<Data> {
        return Observable.empty()
    }

    fun getLiveData(requestValues: CancelSubscriptionsUseCaseValue): LiveData<Result<Data>> {
        val result = MediatorLiveData<Result<Data>>()
        result.postValue(Result.Loading(null))

        GlobalScope.launch {
            try {
                // await suspends the coroutine until the deferred reply arrives and rethrows its
                // failure, which the catch below turns into a Failure result.
                val data  = repository.cancelSubscriptions(requestValues.subscriptionUuid, requestValues.jsonObject).await()

                // A reply that arrived but carries errors is reported with its own error list
                // rather than the generic one used for exceptions.
                if (hasErrors(data)) {
                    result.postValue(Result.Failure(getErrorList(data)))
                } else {
                    result.postValue(Result.Success(data.data))
                }
            } catch (e: Exception) {
                Timber.e(e.message)
                // Observers always get a final value this way instead of being left on Loading;
                // the cause goes only to the log.
                result.postValue(Result.Failure(arrayListOf(BMError(httpCode = 0, errorMessage = ""))))
            }
        }

        return result
    }
}
