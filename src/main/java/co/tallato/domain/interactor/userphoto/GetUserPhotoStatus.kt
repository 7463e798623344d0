/*
 * Reads the user's photo status from the repository and passes it to Rx subscribers through a
 * PublishSubject. buildObservable returns the subject at once and fills it from a GlobalScope
 * coroutine that calls the suspending getUserPhoto, emits the status and completes. A
 * PublishSubject replays nothing, so a subscriber must subscribe before the coroutine emits or it
 * misses the value.
 */
package co.tallato.domain.interactor.userphoto

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.repository.UserPhotoRepository

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import rx.Scheduler
import rx.subjects.PublishSubject

import timber.log.Timber

import javax.inject.Inject
import javax.inject.Named

class GetUserPhotoStatus @Inject constructor(
    repository: UserPhotoRepository,
    @Named("thread") subscribeScheduler: Scheduler?,
    @Named("postExecution") observeScheduler: Scheduler?,
    appContext: Application?
) : UseCase<UseCase.EmptyRequestValues, String, UserPhotoRepository>(
    repository,
    subscribeScheduler,
    observeScheduler,
    appContext
){

    /**
     * Gives null when the response has no data or the photo has no status; otherwise it gives the
     * status string.
     */
    suspend fun getUserPhoto(): String?{
        val userPhotoResponse = repository.getUserPhoto()
        userPhotoResponse.let {
            return it.data?.userPhoto?.status
        }
    }

    override fun buildObservable(values: EmptyRequestValues): PublishSubject<String> {
        val publisher = PublishSubject.create<String>()
        // A failure in getUserPhoto is logged here and passed on to the subject as an error.
        val handler = CoroutineExceptionHandler { _, exception ->
            Timber.tag("GetUserPhotoStatusExcep").e(exception.message)
            publisher.onError(exception)
        }
        // An exception thrown inside the async child fails this parent launch, so it reaches the
        // handler attached here.
        GlobalScope.launch(handler) {
            async {
                val status = getUserPhoto()
                // A null status is passed to onNext as it is.
                publisher.onNext(status)
                publisher.doOnError { publisher.onError(it) }
                publisher.onCompleted()
            }
        }
        return publisher
    }

}
