/*
 * Fetches one page of ticket history and reports it through LiveData as loading, success or
 * failure. getLiveData returns its LiveData at once and fills it from a coroutine that awaits the
 * repository's deferred result. hasErrors and getErrorList decide between posting the response
 * data and posting a list of errors. Any thrown exception is logged and becomes one generic error.
 * The Rx path from buildObservable emits nothing, so results only arrive through getLiveData.
 */
package co.tallato.domain.interactor.ticket_history

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.TicketHistoryRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class TicketHistoryUseCase(
    repository: TicketHistoryRepository,
    subscribeScheduler: Scheduler?,
    observeScheduler: Scheduler?,
    appContext: Application?
) : UseCase<TicketHistoryUseCaseValue, Data, TicketHistoryRepository>(
    repository,
    subscribeScheduler,
    observeScheduler,
    appContext
){

    /**
     * Page size, status filter and next page URL from the request values are passed to the
     * repository unchanged.
     */
    fun getLiveData(requestValue: TicketHistoryUseCaseValue): LiveData<Result<Data>> {
        val liveData: MediatorLiveData<Result<Data>> = MediatorLiveData()
        // Loading, with no data, is posted first so observers see a pending state before any
        // result; postValue works from any thread.
        liveData.postValue(Result.Loading(null))
        // GlobalScope ties the request to no lifecycle, so it runs to the end even when nobody
        // observes the LiveData.
        GlobalScope.launch {
            try {
                repository.getTicketHistoryAsync(
                    requestValue.perPage,
                    requestValue.status,
                    requestValue.nextPageURL)
                    .await()
                    .let { response ->
                        if(hasErrors(response)) {
                            val list: List<BMError> = getErrorList(response)
                            liveData.postValue(Result.Failure(list))
                        }
                        else
                            liveData.postValue(Result.Success(response.data))
                    }
            } catch (e: Throwable) {
                Timber.e(e.message)
                // Every exception, whatever its kind, is reported as a single BMError with code 0.
                liveData.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }
        }
        return liveData
    }

    /**
     * Empty, so Rx subscribers get completion without any item.
     */
    override fun buildObservable(value: TicketHistoryUseCaseValue): Observable<Data> {
        return Observable.empty()
    }

}
