/*
 * Asks the repository to transfer one virtual card and reports whether the server confirmed it.
 * getLiveData posts Loading, then a GlobalScope coroutine awaits transferVirtualCardAsync. It
 * posts a Failure with the response's errors, or a Success with the data's success flag.
 * Exceptions are logged through Timber and become a one-element Failure list.
 */
package co.tallato.domain.interactor.fare_medium

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.FareMediumRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import timber.log.Timber

class TransferVirtualCardUseCase(repository: FareMediumRepository,
                                 threadScheduler: Scheduler,
                                 postExecutionScheduler: Scheduler,
                                 application: Application)
    : UseCase<FareMediumRequestValues, Boolean, FareMediumRepository>(
        repository,
        threadScheduler,
        postExecutionScheduler,
        application) {

    /**
     * Only fareMediumUuid is taken from the request values, and the LiveData is returned before
     * the call finishes.
     */
    fun getLiveData(fareMediumRequestValues: FareMediumRequestValues): LiveData<Result<Boolean>> {
        val resultLiveData = MediatorLiveData<Result<Boolean>>()
        resultLiveData.postValue(Result.Loading())

        GlobalScope.launch {
            try{
                // Suspends until the deferred response completes, and a thrown failure goes to the
                // catch.
                val result = repository.transferVirtualCardAsync(fareMediumRequestValues.fareMediumUuid).await()

                // A response carrying errors yields a Failure even if it also holds data.
                if(hasErrors(result)){
                    val errors = getErrorList(result)
                    resultLiveData.postValue(Result.Failure(errors))
                }else{
                    // A false flag from the server is still posted as a Success, not as a Failure.
                    val success = result.data.success
                    resultLiveData.postValue(Result.Success(success))
                }
            }catch (e : Exception){
                Timber.e(e.message.orEmpty())
                // Every caught exception maps to the same single BMError, and the exception itself
                // is only logged.
                val error = BMError(0, "")
                val arrError = arrayListOf<BMError>()
                arrError.add(error)
                resultLiveData.postValue(Result.Failure(arrError))
            }
        }

        return resultLiveData
    }

    override fun buildObservable(fareMediumRequestValues: FareMediumRequestValues): Observable<Boolean> {
        return Observable.empty()
    }


}
