/*
 * Broadcasts any event object to subscribers filtered by class. The serialized subject accepts
 * posts from several threads, and subscribers see only events posted after they subscribe.
 */
package co.tallato.helpers

import javax.inject.Inject
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.Subject

class RxEventBus @Inject constructor() {
    private val subject: Subject<Any, Any> = PublishSubject.create<Any>().toSerialized()

    private fun observeEvents(): Observable<Any> = subject

    fun postEvent(event: Any) = subject.onNext(event)

    fun <T> observeEvents(eventClass: Class<T>): Observable<T> = observeEvents().ofType(eventClass)
}
