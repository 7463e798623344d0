/*
 * Fetches the current user's profile and reports progress through LiveData instead of the Rx
 * observable path. getLiveData posts Loading at once, then a GlobalScope coroutine awaits the
 * repository call. On success it saves the user to the local database before posting Success, so
 * observers see Success only after the save is done. The request values are not read by this flow.
 */
package co.tallato.domain.interactor.authentication

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.domain.repository.AuthenticationRepository
import co.tallato.sdk.UserInfoDatabaseManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.Observable
import rx.Scheduler

import timber.log.Timber

class GetUser(repository: AuthenticationRepository, threadScheduler: Scheduler, postExecutionScheduler: Scheduler,
              private val application: Application) : UseCase<GetOAuthTokenUseCase.SignInRequestValues, UserProfileData,
    AuthenticationRepository>(repository, threadScheduler, postExecutionScheduler, application) {

    fun getLiveData(requestValues: GetOAuthTokenUseCase.SignInRequestValues?): LiveData<Result<UserProfileData>> =
        MediatorLiveData<Result<UserProfileData>>()
            .also { liveData ->
                liveData.postValue(Result.Loading())
                // GlobalScope ties the request to no lifecycle, so it runs to completion even with
                // no observers left. The coroutine runs off the main thread, so results go through
                // postValue.
                GlobalScope.launch {
                    try {
                        val response = repository.getUserAsync().await()
                        if (response.hasErrors()) {
                            liveData.postValue(Result.Failure(response.errors))
                            return@launch
                        }
                        UserInfoDatabaseManager.getInstance(application.applicationContext)
                            .saveUser(response.data.user)
                        liveData.postValue(Result.Success(response.data))
                    } catch (e: Exception) {
                        Timber.e(e.message)
                        liveData.postValue(Result.Failure(getErrorsList(e)))
                        return@launch
                    }
                }
            }

    /**
     * Returns an empty observable, so a caller using the inherited Rx execution completes without
     * a value.
     */
    override fun buildObservable(requestValues: GetOAuthTokenUseCase.SignInRequestValues): Observable<UserProfileData> =
        Observable.empty()

}
