/*
 * Counts unread notifications and bridges the suspend repository call into the Rx-based UseCase
 * base. buildObservable launches a coroutine that emits one count and then completes, or logs the
 * failure and emits it as an error.
 */
package co.tallato.domain.interactor.notification

import android.app.Application
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.UseCase.EmptyRequestValues
import co.tallato.domain.repository.NotificationRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Scheduler
import rx.subjects.PublishSubject
import timber.log.Timber

class GetUnreadNotificationsCount(
    repository: NotificationRepository, subscribeScheduler: Scheduler,
    observeScheduler: Scheduler, appContext: Application
) : UseCase<EmptyRequestValues, Int, NotificationRepository>(
    repository, subscribeScheduler, observeScheduler, appContext
) {

    suspend fun getNotificationCount(): Int {
        // Null data or a null list gives 0; for example, five notifications with two read give 3.
        return repository.getNotifications().data
            ?.notifications?.filter { notification -> !notification.read }?.size ?: 0
    }

    override fun buildObservable(requestValues: EmptyRequestValues): PublishSubject<Int> {
        val publishSubject = PublishSubject.create<Int>()
        // The subject is returned before this coroutine finishes, and a PublishSubject does not
        // replay, so a subscriber that attaches after the emission misses the count.
        GlobalScope.launch {
            try {
                val count = getNotificationCount()
                publishSubject.onNext(count)
                publishSubject.onCompleted()

            } catch (e: Throwable) {
                Timber.e(e.message)
                publishSubject.onError(e)
            }
        }
        return publishSubject
    }
}
