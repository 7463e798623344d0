/*
 * Sends a pass to a receiver's email through the send-pass repository and reports the outcome as
 * LiveData. getLiveData posts Loading, awaits the repository's deferred result on a background
 * coroutine, and then posts Success with the response data or Failure with its errors.
 */
package co.tallato.domain.interactor.product.send_pass

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.SendPassRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class SendPassUseCase(
        repository: SendPassRepository,
        subscribeScheduler: Scheduler?,
        observeScheduler: Scheduler?,
        application: Application?
) : UseCase<SendPassUseCaseValue, Data, SendPassRepository>(repository, subscribeScheduler, observeScheduler, application) {

    override fun buildObservable(value: SendPassUseCaseValue?): Observable<Data> {
        return Observable.empty()
    }

    /**
     * Returns at once. Observers see Loading first, then the single Success or Failure posted when
     * the request completes.
     */
    fun getLiveData(requestValues: SendPassUseCaseValue): LiveData<Result<Data?>> {
        val mediatorLiveData: MediatorLiveData<Result<Data?>> = MediatorLiveData<Result<Data?>>().also {
            it.postValue(Result.Loading(null))
        }

        GlobalScope.launch {
            try {
                val response = repository.sendPassAsync(requestValues.passUuid, requestValues.receiverEmail).await()
                // A response that hasErrors flags never reaches Success, even if it also carries
                // data.
                if (hasErrors(response)) {
                    mediatorLiveData.postValue(Result.Failure(getErrorList(response)))
                } else {
                    mediatorLiveData.postValue(Result.Success(data = response.data))
                }
            } catch (exception: Exception) {
                Timber.e(exception.message)
                // Any thrown exception, from the request or from awaiting it, becomes a Failure
                // with one BMError of code 0.
                mediatorLiveData.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }

        return mediatorLiveData
    }
}
