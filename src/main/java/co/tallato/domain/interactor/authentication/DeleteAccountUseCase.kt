/*
 * Deletes the account for the request's creditCardUuid and reports progress as LiveData.
 * getLiveData posts Loading right away. A GlobalScope coroutine then awaits the repository's
 * deferred call and posts either the response's errors as Failure or its success flag as Success.
 * Thrown errors are logged and turned into a Failure built from the throwable.
 */
package co.tallato.domain.interactor.authentication

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.AuthenticationRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class DeleteAccountUseCase(
        repository: AuthenticationRepository,
        threadScheduler: Scheduler,
        postExecutionScheduler: Scheduler,
        application: Application) : UseCase<DeleteAccountUseCaseRequestValue, Boolean, AuthenticationRepository>(repository, threadScheduler, postExecutionScheduler, application) {

    @Suppress("DeferredResultUnused")
    fun getLiveData(value: DeleteAccountUseCaseRequestValue?): LiveData<Result<Boolean>> {
        val liveData = MediatorLiveData<Result<Boolean>>()
        liveData.postValue(Result.Loading(null))
        GlobalScope.launch {
            try {
                // A null value throws here and ends as a Failure.
                val response = repository.deleteAccountAsync(value!!.creditCardUuid).await()
                if (hasErrors(response)) {
                    val errors = getErrorList(response)
                    liveData.postValue(Result.Failure(errors))
                    // Returning here keeps a Success from being posted after the Failure.
                    return@launch
                }
                val success = response.data.success
                liveData.postValue(Result.Success(success))
            } catch (e: Throwable) {
                Timber.e(e.message)
                // Unlike the change-password flow, this Failure carries an error derived from the
                // throwable rather than a fixed one.
                liveData.postValue(Result.Failure(arrayListOf(BMError.fromThrowable(e))))
            }
        }

        return liveData
    }


    /**
     * Completes without emitting anything; only getLiveData calls the repository.
     */
    override fun buildObservable(requestValues: DeleteAccountUseCaseRequestValue): Observable<Boolean> {
        return Observable.empty()
    }

}
