/*
 * Updates the user's profile and then reads it back, exposing progress as LiveData. The coroutine
 * posts Loading and sends the update. On success it fetches the full profile again, saves that
 * user to the local database and posts it as Success. A failed request at either step, or any
 * thrown exception, ends with Failure and skips the local save.
 */
package co.tallato.domain.interactor.authentication

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.domain.repository.AuthenticationRepository
import co.tallato.sdk.UserInfoDatabaseManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

class UpdateUser(repository: AuthenticationRepository, threadScheduler: Scheduler, postExecutionScheduler: Scheduler,
                 private val application: Application)
    : UseCase<UpdateUserRequestValues, UserProfileData, AuthenticationRepository>(repository,
    threadScheduler, postExecutionScheduler, application){

    fun getLiveData(requestValues: UpdateUserRequestValues): LiveData<Result<UserProfileData>> =
    MutableLiveData<Result<UserProfileData>>()
        .also { liveData ->
            liveData.postValue(Result.Loading())
            GlobalScope.launch {
                try {
                    // The repository takes a mutable map with nullable values, so the read-only
                    // params map is cast to that type.
                    val response = repository.updateUserAsync(requestValues.params as MutableMap<String, String?>).await()
                    if (hasErrors(response)) {
                        liveData.postValue(Result.Failure(response.errors))
                        return@launch
                    }

                    // The profile is fetched again after the update, so the stored user and the
                    // Success value come from the server's response rather than the submitted
                    // fields.
                    val getUserResponse = repository.getUserAsync().await()
                    if (getUserResponse.errors.isNotEmpty()) {
                        liveData.postValue(Result.Failure(getUserResponse.errors))
                        return@launch
                    }
                    UserInfoDatabaseManager.getInstance(application.applicationContext)
                        .saveUser(getUserResponse.data.user)
                    liveData.postValue(Result.Success(getUserResponse.data))
                } catch (e: Exception) {
                    // Unlike GetUser, the exception is not logged before it is turned into the
                    // error list.
                    liveData.postValue(Result.Failure(getErrorsList(e)))
                    return@launch
                }
            }
        }

    override fun buildObservable(requestValues: UpdateUserRequestValues?): Observable<UserProfileData> =
        Observable.empty()
}
