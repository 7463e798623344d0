/*
 * Fetches one page of receipts from OrderHistoryRepository, using the page size, page number, sort
 * field and direction in the request value, and reports the outcome as LiveData of Result.
 * getLiveData returns a MediatorLiveData at once with Loading queued. A GlobalScope coroutine then
 * awaits the repository call and posts one final value: Success with the response data, Failure
 * with the response's error list, or a generic Failure if anything throws.
 */
package co.tallato.domain.interactor.purchase_history

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.OrderHistoryRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class OrderHistoryUseCase(repository: OrderHistoryRepository,
                          subscribeScheduler: Scheduler,
                          observeScheduler: Scheduler,
                          application: Application) :
    UseCase<OrderHistoryUseCaseValue, Data, OrderHistoryRepository>(repository,
        subscribeScheduler, observeScheduler, application) {

    /**
     * Emits no items and completes at once; receipt pages are requested through getLiveData.
     */
    override fun buildObservable(value: OrderHistoryUseCaseValue): Observable<Data> {
        return Observable.empty()

    }

    fun getLiveData(requestValue: OrderHistoryUseCaseValue): LiveData<Result<Data>> {
        val result = MediatorLiveData<Result<Data>>()
        // postValue hands the value to the main thread, so if the outcome is posted before that
        // runs, observers may see only the outcome and never Loading.
        result.postValue(Result.Loading(null))

        GlobalScope.launch {
            try {
                val orderHistoryAsync = repository.getReceiptsAsync(per = requestValue.perPage,
                    page = requestValue.pageNo,sort_by = requestValue.sortBy,
                    dir = requestValue.order).await()

                if (hasErrors(orderHistoryAsync)){
                    result.postValue(Result.Failure(getErrorList(orderHistoryAsync)))
                } else {
                    result.postValue(Result.Success(orderHistoryAsync.data))
                }
            } catch (e: Exception) {
                Timber.e(e.message)
                result.postValue(Result.Failure(arrayListOf(BMError(httpCode = 0, errorMessage = ""))))
            }
        }

        return result
    }
}
