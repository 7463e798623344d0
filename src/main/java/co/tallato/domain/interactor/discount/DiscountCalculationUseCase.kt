/*
 * Computes a discount through the repository and exposes the outcome as LiveData holding a Result.
 * getLiveData posts Loading, then launches a coroutine that awaits the repository's deferred call
 * on the IO dispatcher and posts either Failure or Success. Error checks use hasErrors and
 * getErrorList from the base UseCase, and the response data is read only after those checks pass.
 * Thrown problems are logged and turned into a Failure through getErrorsList.
 */
package co.tallato.domain.interactor.discount

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.discount.DiscountCalculationRequest
import co.tallato.domain.model.discount.DiscountData
import co.tallato.domain.repository.DiscountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import timber.log.Timber

class DiscountCalculationUseCase(repository: DiscountRepository, threadScheduler: Scheduler?, postExecutionThread: Scheduler?, application: Application?) : UseCase<DiscountCalculationUseCase.DiscountCalculationUseCaseValue, DiscountData, DiscountRepository>(repository, threadScheduler, postExecutionThread, application) {
    /**
     * Bundles the request body with the deeplink JWT string, and both go unchanged to
     * repository.discountCalculation.
     */
    class DiscountCalculationUseCaseValue(
            val discountCalculationRequest: DiscountCalculationRequest,
            val deeplinkJwtToken: String
    ) : RequestValues

    /**
     * Emits Loading first, then one final result: Failure with the server's errors or the thrown
     * one, or Success carrying the returned discount data.
     */
    fun getLiveData(requestValues: DiscountCalculationUseCaseValue): LiveData<Result<DiscountData>> {
        val liveData = MediatorLiveData<Result<DiscountData>>()
        // postValue can be called from any thread, but it keeps only the latest pending value, so
        // an observer may skip Loading if the result is posted first.
        liveData.postValue(Result.Loading())
        GlobalScope.launch {
            // The repository call and its await run on the IO dispatcher inside the outer
            // GlobalScope job, so getLiveData does not wait for them.
            launch(Dispatchers.IO) {
                try {
                    val discountCalculation = repository.discountCalculation(requestValues.discountCalculationRequest, requestValues.deeplinkJwtToken)
                    // await suspends until the deferred response completes and rethrows its
                    // failure, which the catch below turns into a Failure.
                    val deliveredResponse = discountCalculation.await()
                    // Errors reported in the response body take precedence, and discountData is
                    // read only when none are present.
                    if (hasErrors(deliveredResponse)) {
                        val errors = getErrorList(deliveredResponse)
                        liveData.postValue(Result.Failure(errors))
                    } else {
                        val response = deliveredResponse.data.discountData
                        liveData.postValue(Result.Success(response))
                    }
                } catch (e: Throwable) {
                    Timber.e(e.message.orEmpty())
                    liveData.postValue(Result.Failure(getErrorsList(e)))
                }
            }

        }
        // Returned at once, and the final result arrives later through postValue.
        return liveData
    }

    override fun buildObservable(values: DiscountCalculationUseCaseValue?): Observable<DiscountData> {
        return Observable.empty()
    }

}
