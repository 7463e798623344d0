/*
 * Transfers a pass through the passes repository with coroutines and reports the outcome as
 * LiveData. getLiveData posts Loading, awaits the transfer on the IO dispatcher, then posts either
 * the first server error or, after rebuilding the pass cache, the saved passes. buildObservable
 * returns an empty Observable.
 */
package co.tallato.domain.interactor.passes

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.repository.PassesRepository
import co.tallato.sdk.Api.JsonResponse
import co.tallato.sdk.PassCacheDatabaseManager
import co.tallato.sdk.Passes
import co.tallato.sdk.passcache.PassCacheManager

import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineExceptionHandler

import org.json.JSONObject

import rx.Observable
import rx.Scheduler

import timber.log.Timber

import java.io.IOException

class TransferPassUseCaseV1(
    repository: PassesRepository,
    threadExecutor: Scheduler,
    postExecutionThread: Scheduler,
    application: Application
) : UseCase<TransferPassUseCaseValue, Passes, PassesRepository>(repository, threadExecutor, postExecutionThread, application) {
    fun getLiveData(requestValues: TransferPassUseCaseValue): LiveData<Result<Passes>> {
        val resultLiveData: MediatorLiveData<Result<Passes>> = MediatorLiveData()
        resultLiveData.postValue(Result.Loading(null))

        // Exceptions from the launched coroutine, including those from its IO children, end up
        // here. I/O failures become code 109 and everything else code 0, both with empty messages.
        val handler = CoroutineExceptionHandler { _, throwable ->
            if (throwable is IOException) {
                resultLiveData.postValue(Result.Failure(arrayListOf(BMError(109, ""))))
            } else {
                resultLiveData.postValue(Result.Failure(arrayListOf(BMError(0, ""))))
            }

            Timber.e(throwable)
        }

        // GlobalScope binds this work to no lifecycle, so it keeps running after observers leave.
        // postValue is used because it may be called from background threads.
        GlobalScope.launch(handler) {
            var json: JsonObject? = null
            val transferJob = launch(Dispatchers.IO) {
                json = repository.transferPassAsync(
                    requestValues.passUuid,
                    requestValues.destination
                ).await()
            }
            // Joining ensures json is assigned before it is read. A failed child cancels this
            // coroutine rather than letting it continue.
            transferJob.join()
            val jsonResponse = JsonResponse(json.toString())
            // Only the first entry of the errors array is reported, and a missing code reads as 0
            // through optInt.
            if (jsonResponse.errors.length() > 0) {
                val error: JSONObject = jsonResponse.errors.getJSONObject(0)
                resultLiveData.postValue(
                    Result.Failure(
                        listOf(
                            BMError(
                                error.optInt("code"),
                                error.optString("message") ?: ""
                            )
                        )
                    )
                )
            } else {
                var passes: Passes? = null
                val cacheUpdateJob = launch(Dispatchers.IO) {
                    // The cloud case is detected here by the literal destination string, not by a
                    // target type.
                    if (requestValues.destination == "cloud") {
                        PassCacheDatabaseManager.getInstance(appContext)
                            .deletePass(requestValues.passUuid)
                    }
                    PassCacheManager.get().evictAll()
                    passes = PassCacheDatabaseManager.getInstance(appContext)
                        .parseJsonResponseAndSaveWithDBClear(jsonResponse)
                }
                // Success is posted only after the database has been cleared and refilled, so
                // observers receive the saved passes.
                cacheUpdateJob.join()
                resultLiveData.postValue(Result.Success(passes))
            }
        }
        return resultLiveData
    }

    protected override fun buildObservable(value: TransferPassUseCaseValue): Observable<Passes> {
        return Observable.empty()
    }

    companion object
}
