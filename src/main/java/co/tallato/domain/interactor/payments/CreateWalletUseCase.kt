/*
 * Creates a wallet through the payments repository and reports the outcome as a LiveData of
 * Result<Data>. getLiveData posts Loading, then awaits the deferred call in a coroutine and posts
 * one Failure or Success. buildObservable returns an empty Observable, so the base UseCase's Rx
 * route completes without emitting and only getLiveData does the work.
 */
package co.tallato.domain.interactor.payments

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.PaymentsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import timber.log.Timber

class CreateWalletUseCase(
    repository: PaymentsRepository,
    threadExecutor: Scheduler?,
    postExecutionThread: Scheduler?,
    application: Application?
) : UseCase<CreateWalletUseCaseValue, Data, PaymentsRepository>(
    repository,
    threadExecutor,
    postExecutionThread,
    application
) {
    /**
     * Returns data wrapped in liveData
     *
     * It inserts the task to be performed in a coroutine and posts the result to the liveData
     *
     * @param requestValues the request value needed
     */
    public fun getLiveData(requestValues: CreateWalletUseCaseValue): LiveData<Result<Data>> {
        val result = MediatorLiveData<Result<Data>>()
        result.postValue(Result.Loading(null))
        GlobalScope.launch {
            try {
                val response = repository.createWalletAsync(requestValues.wallet).await()
                // Errors found by hasErrors take precedence over any data in the response.
                // Otherwise the response's data is passed on unchanged.
                val finalResult: Result<Data> = if (hasErrors(response)) {
                    val errors = getErrorList(response)
                    (Result.Failure(errors))
                } else {
                    Result.Success(response.data)
                }
                result.postValue(finalResult)
            } catch (e: Exception) {
                // A thrown exception is logged and turned into a one-element error list, so
                // observers receive a Failure instead of the exception.
                Timber.e(e.message)
                result.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }
        return result
    }

    override fun buildObservable(requestValues: CreateWalletUseCaseValue?): Observable<Data> =
        Observable.empty()
}
