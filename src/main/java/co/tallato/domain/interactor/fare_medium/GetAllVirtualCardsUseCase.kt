/*
 * Fetches every virtual card from the repository and delivers the list as LiveData holding a
 * Result. getLiveData posts Loading, then a GlobalScope coroutine awaits getAllVirtualCardsAsync
 * and posts either a Failure with the response's errors or a Success with its fare medium list. An
 * exception is logged and turned into a Failure carrying one fixed BMError.
 */
package co.tallato.domain.interactor.fare_medium

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.repository.FareMediumRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import timber.log.Timber

class GetAllVirtualCardsUseCase(repository: FareMediumRepository,
                                threadScheduler: Scheduler,
                                postExecutionScheduler: Scheduler,
                                application: Application)
    : UseCase<UseCase.RequestValues, List<FareMedium>, FareMediumRepository>(
        repository,
        threadScheduler,
        postExecutionScheduler,
        application) {

    override fun buildObservable(values: RequestValues?): Observable<List<FareMedium>> {
        return Observable.empty()
    }


    /**
     * Returns immediately, and the coroutine runs on Dispatchers.Default because
     * GlobalScope.launch is given no dispatcher.
     */
    fun getLiveData(values: RequestValues?): LiveData<Result<List<FareMedium>>> {
        val resultLiveData = MediatorLiveData<Result<List<FareMedium>>>()
        resultLiveData.postValue(Result.Loading())

        GlobalScope.launch {
            try{

                // await suspends until the deferred response completes and rethrows a failure into
                // the catch.
                val result = repository.getAllVirtualCardsAsync().await()

                // Errors inside the response win over its data, which is read only when none are
                // reported.
                if(hasErrors(result)){
                    val errors = getErrorList(result)
                    resultLiveData.postValue(Result.Failure(errors))
                }else{
                    val fareMediums = result.data.fareMediums
                    resultLiveData.postValue(Result.Success(fareMediums))
                }
            }catch (e : Exception){
                Timber.e(e.message.orEmpty())
                // The failure list always holds exactly one BMError built from fixed arguments,
                // whatever the exception was.
                val error = BMError(0, "")
                val arrError = arrayListOf<BMError>()
                arrError.add(error)
                resultLiveData.postValue(Result.Failure(arrError))
            }
        }

        return resultLiveData
    }
}
