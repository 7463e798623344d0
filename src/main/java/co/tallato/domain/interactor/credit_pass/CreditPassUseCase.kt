/*
 * Sends a credit pass request through the repository's coroutine API and reports the outcome as
 * LiveData. The Rx path emits nothing, so results come only from getLiveData. That method posts
 * Loading at once, then one Success or Failure from an IO coroutine.
 */
package co.tallato.domain.interactor.credit_pass

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.credit_pass.CreditPassRequest
import co.tallato.domain.repository.CreditPassRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class CreditPassUseCase(
        repository: CreditPassRepository,
        subscribeScheduler: Scheduler,
        observeScheduler: Scheduler,
        application: Application
) : UseCase<CreditPassUseCase.CreditPassUseCaseValue, Data, CreditPassRepository>(repository, subscribeScheduler, observeScheduler, application) {
    /**
     * Both fields go unchanged to creditPassAsync.
     */
    class CreditPassUseCaseValue(val creditPassRequest: CreditPassRequest, val deeplinkJwtToken: String) : UseCase.RequestValues

    override fun buildObservable(requestValues: CreditPassUseCaseValue): Observable<Data> {
        // An empty Observable completes without emitting any Data.
        return Observable.empty()
    }

    fun getLiveData(requestValues: CreditPassUseCaseValue): LiveData<Result<Data>> {
        val liveData = MediatorLiveData<Result<Data>>()
        liveData.postValue(Result.Loading(null))

        GlobalScope.launch {
            launch(Dispatchers.IO) {
                try {
                    val deferred = repository.creditPassAsync(requestValues.creditPassRequest, requestValues.deeplinkJwtToken)
                    val result = deferred.await()

                    // An error-bearing response becomes a Failure, and return@launch skips the
                    // Success post, so only one outcome is posted.
                    if (hasErrors(result)) {
                        val errors = getErrorList(result)
                        liveData.postValue(Result.Failure(errors))
                        return@launch
                    }

                    liveData.postValue(Result.Success(result.data))
                } catch (error: Throwable) {
                    // A thrown error is logged and delivered as a Failure.
                    Timber.e(error.message)
                    // Exceptions from the call or from await go through getErrorsList, which is
                    // not the getErrorList used for response errors.
                    liveData.postValue(Result.Failure(getErrorsList(error)))
                }
            }
        }

        return liveData
    }
}
