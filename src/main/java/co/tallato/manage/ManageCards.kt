/*
 * Splits the manage cards screen into a view contract and its presenter. The presenter fetches the
 * fare media through GetFareMedia and hands the whole list to the view. It then starts one
 * GetFareMediumContents request per card and asks the view to redraw each card as its contents
 * arrive. Every request goes into one CompositeSubscription, which detachView clears, so pending
 * requests stop when the screen goes.
 */
package co.tallato.manage

import co.tallato.domain.interactor.fare_medium.FareMediumRequestValues
import co.tallato.domain.interactor.fare_medium.GetFareMedia
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxUtils
import co.tallato.mvp.MvpBasePresenter
import co.tallato.mvp.MvpView
import co.tallato.securityquestion.SecurityQuestionCheckListener
import co.tallato.securityquestion.UserSecurityQuestionChecker
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/** The manage cards screen: the rider's cards, each with its contents. */
interface ManageCards {

    interface View : MvpView {
        fun showLoading()
        fun hideLoading()
        /**
         * Receives only a non-empty list; an empty answer goes to showNoFareMedia instead.
         */
        fun showFareMedia(fareMedia: List<FareMedium>)
        /**
         * Receives the same object that was in the list passed to showFareMedia, now with its
         * contents set.
         */
        fun updateFareMedium(fareMedium: FareMedium)
        fun showNoFareMedia()
        fun showError(error: BMError)
        /**
         * Called when the security question check reports that the questions are empty.
         */
        fun enforceSecurityQuestions()
    }

    class Presenter @Inject constructor(
        private val rxUtils: RxUtils,
        private val confHelper: ConfHelper,
        private val getFareMedia: GetFareMedia,
        private val getFareMediumContents: GetFareMediumContents,
        private val userSecurityQuestionChecker: UserSecurityQuestionChecker
    ) : MvpBasePresenter<View>() {

        /**
         * Holds every request this presenter starts. Calling clear rather than unsubscribe leaves
         * the composite usable if a view is attached again.
         */
        private val subscriptions = CompositeSubscription()

        /** The cards (the backend's when it can be reached, else this phone's copy), then each card's contents. */
        fun loadFareMedia(forceRefresh: Boolean) {
            // The spinner stays up until one of the two callbacks below hides it.
            view?.showLoading()
            // GetFareMedia reads only this phone's copy when forced: the backend is asked whenever it can be reached.
            subscriptions.add(getFareMedia.getObservable(FareMediumRequestValues(null))
                .compose(rxUtils.applySchedulers<List<FareMedium>>())
                .subscribe({ fareMedia ->
                    view?.hideLoading()
                    // An empty list shows the empty state and starts no contents requests.
                    if (fareMedia.isEmpty()) {
                        view?.showNoFareMedia()
                    } else {
                        view?.showFareMedia(fareMedia)
                        // Starts one contents request per card without waiting for the others.
                        // With three cards the view gets three updateFareMedium calls, in whatever
                        // order the answers arrive.
                        fareMedia.forEach { loadContents(it) }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    // Reached only when the list itself fails; a failure of one card's contents is
                    // reported from loadContents.
                    view?.showError(BMError.fromThrowable(throwable))
                }))
        }

        /**
         * Stores the contents on the card object itself, then tells the view which card changed.
         * The subscription is also added to subscriptions, so detachView stops it.
         */
        private fun loadContents(fareMedium: FareMedium): Subscription =
            getFareMediumContents.getObservable(FareMediumRequestValues(fareMedium.uuid))
                .compose(rxUtils.applySchedulers<FareMediumContents>())
                .subscribe({ contents ->
                    fareMedium.fareMediumContents = contents
                    // A failure here goes to the same showError as a failed list.
                    view?.updateFareMedium(fareMedium)
                }, { throwable ->
                    view?.showError(BMError.fromThrowable(throwable))
                }).also { subscriptions.add(it) }

        /** Sends the rider to the security questions when the organisation asks for them and none are set. */
        fun checkIfSecurityQuestionsAreAnswered() {
            // The listener handles only the empty case; nothing happens when questions are already
            // set.
            userSecurityQuestionChecker.checkIfEmpty(object : SecurityQuestionCheckListener {
                override fun onEmpty() {
                    view?.enforceSecurityQuestions()
                }
            })
        }

        /**
         * Stops pending requests before the view is dropped; any callback still running finds view
         * null and does nothing.
         */
        override fun detachView() {
            subscriptions.clear()
            super.detachView()
        }
    }
}
