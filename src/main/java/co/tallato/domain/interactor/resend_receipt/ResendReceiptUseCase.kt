/*
 * Asks ResendReceiptRepository to resend the receipt for one order UUID and exposes the outcome as
 * LiveData of Result. getLiveData returns immediately with Loading queued. A GlobalScope coroutine
 * then awaits the repository's deferred reply and posts Success with its data, Failure with its
 * errors, or a generic Failure when the call throws.
 */
package co.tallato.domain.interactor.resend_receipt

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.ResendReceiptRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class ResendReceiptUseCase(repository: ResendReceiptRepository,
                           subscribeScheduler: Scheduler,
                           observeScheduler: Scheduler,
                           application: Application) :
    UseCase<ResendReceiptUseCaseValue, Data, ResendReceiptRepository>(repository,
        subscribeScheduler, observeScheduler, application) {

    override fun buildObservable(value: ResendReceiptUseCaseValue): Observable<Data> {
        return Observable.empty()

    }

    fun getLiveData(requestValue: ResendReceiptUseCaseValue): LiveData<Result<Data>> {
        val result = MediatorLiveData<Result<Data>>()
        result.postValue(Result.Loading(null))

        // The coroutine is not tied to any lifecycle, so the resend request keeps running even if
        // nothing observes the result any more.
        GlobalScope.launch {
            try {
                val orderHistoryAsync =  repository.resendReceiptAsync(orderUUID = requestValue.orderUUID).await()

                if (hasErrors(orderHistoryAsync)){
                    result.postValue(Result.Failure(getErrorList(orderHistoryAsync)))
                } else {
                    result.postValue(Result.Success(orderHistoryAsync.data))
                }
            } catch (e: Exception) {
                Timber.e(e.message)
                // Posting a Failure here keeps observers from waiting on Loading forever; the
                // exception text reaches only the log.
                result.postValue(Result.Failure(arrayListOf(BMError(httpCode = 0, errorMessage = ""))))
            }
        }

        return result
    }
}
