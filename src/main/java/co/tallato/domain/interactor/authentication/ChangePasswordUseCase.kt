/*
 * Changes the password through the repository and reports progress as LiveData. getLiveData posts
 * Loading at once. A GlobalScope coroutine then awaits the repository's deferred result and posts
 * either the response's errors as Failure or its success flag as Success. The Rx observable path
 * does no work.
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

class ChangePasswordUseCase(
        repository: AuthenticationRepository?,
        subscribeScheduler: Scheduler?,
        observeScheduler: Scheduler?,
        appContext: Application?) : UseCase<ChangePasswordRequestValues, Boolean, AuthenticationRepository>(repository, subscribeScheduler, observeScheduler, appContext) {

    @Suppress("DeferredResultUnused")
    fun getLiveData(values: ChangePasswordRequestValues?): LiveData<Result<Boolean>> {
        val liveData = MediatorLiveData<Result<Boolean>>()
        liveData.postValue(Result.Loading(null))
        GlobalScope.launch {
            try {
                // A null values argument throws here and is caught below as a Failure.
                val response = repository.changePassword(values!!.params).await()
                if (hasErrors(response)) {
                    val msgs = getErrorList(response)
                    liveData.postValue(Result.Failure(msgs))
                    // Leaving the coroutine here keeps a Success from being posted after the
                    // Failure.
                    return@launch
                }
                liveData.postValue(Result.Success(response.data.success))
            } catch (e: Throwable) {
                Timber.e(e.message)
                // The failure carries a fixed BMError rather than one built from the throwable, so
                // the cause reaches only the log.
                liveData.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }

        return liveData
    }


    /**
     * Completes without emitting anything; only getLiveData calls the repository.
     */
    override fun buildObservable(values: ChangePasswordRequestValues?): Observable<Boolean> {
        return Observable.empty()
    }

}
