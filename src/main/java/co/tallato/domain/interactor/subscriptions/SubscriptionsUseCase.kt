/*
 * Loads the subscriptions for one fare medium from SubscriptionsRepository and exposes them as
 * LiveData of Result. getLiveData queues Loading, then a GlobalScope coroutine awaits the
 * repository reply. It posts Success with the reply's data, Failure with its error list, or a
 * generic Failure if the call throws.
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

class SubscriptionsUseCase(repository: SubscriptionsRepository,
                           subscribeScheduler: Scheduler,
                           observeScheduler: Scheduler,
                           application: Application) :
    UseCase<SubscriptionsUseCaseValue, Data, SubscriptionsRepository>(repository,
        subscribeScheduler, observeScheduler,application) {

    /**
     * Completes with no items; subscriptions are loaded through getLiveData.
     */
    override fun buildObservable(value: SubscriptionsUseCaseValue): Observable<Data> {
        return Observable.empty()
    }

    fun getLiveData(requestValues: SubscriptionsUseCaseValue): LiveData<Result<Data>> {
        val result = MediatorLiveData<Result<Data>>()
        result.postValue(Result.Loading(null))
        // Each call launches a fresh coroutine and returns a new LiveData, so repeated calls send
        // repeated requests and share no state.
        GlobalScope.launch {
            try {
                val  subscriptionsAsync  = repository.getSubscriptions(requestValues.fareMediumId).await()
                if (hasErrors(subscriptionsAsync)){
                    result.postValue(Result.Failure(getErrorList(subscriptionsAsync)))
                } else {
                    result.postValue(Result.Success(subscriptionsAsync.data))
                }
            } catch (e: Exception) {
                Timber.e(e.message)
                // Any exception, including a failed reply rethrown by await, ends here as a single
                // generic Failure.
                result.postValue(Result.Failure(arrayListOf(BMError(httpCode = 0, errorMessage = ""))))
            }
        }

        return result
    }
}
