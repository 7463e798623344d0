/*
 * Contract and presenter for the tickets screen. The presenter loads in two ways. loadContent with
 * no arguments reads the rider's virtual cards and then each card's contents. loadContent with a
 * pass type reads one tab's passes, first from the phone and then from the backend, through a
 * single GetAvailablePasses request that it cancels and replaces. Errors from both paths go
 * through handleError, which picks a view call by error code. transferPass and resendReceipt show
 * a blocking dialog and wait for the first non-loading result of a use case's LiveData.
 */
package co.tallato.use_tickets

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.credit_pass.CreditPassUseCase
import co.tallato.domain.interactor.fare_medium.FareMediumRequestValues
import co.tallato.domain.interactor.fare_medium.GetFareMedia
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1
import co.tallato.domain.interactor.passes.TransferPassUseCaseValue
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCaseValue
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxEventBus
import co.tallato.helpers.RxUtils
import co.tallato.mvp.MvpBasePresenter
import co.tallato.mvp.MvpView
import co.tallato.sdk.BMErrors
import co.tallato.sdk.GetAvailablePasses
import co.tallato.sdk.Pass
import co.tallato.sdk.Passes
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.sdk.passcache.PassCacheManager
import co.tallato.securityquestion.SecurityQuestionCheckListener
import co.tallato.securityquestion.UserSecurityQuestionChecker
import co.tallato.tgt.R
import com.afollestad.materialdialogs.MaterialDialog
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/** The tickets screen: its tabs of passes, or the rider's virtual cards (fare-medium mode). */
interface UseTickets {

    interface View : MvpView {
        val activityContext: Context
        fun onRefresh()
        fun showSessionExpiredErrorDialog(message: String?)
        fun showDeviceLostOrStolenError()
        fun closeSession()
        fun showCloudPassesErrorDialog()
        fun updateFareMedium(fareMedium: FareMedium?)
        fun setSwipeRefreshingFalse()
        fun setSwipeRefreshingState()
        fun showLoading()
        fun hideLoading()
        fun hideRefreshIndicatorIfCloudLoaded()
        fun loadPassesOnExpiration()
        fun onLoadingStarted()
        fun setAvailablePasses(availablePasses: List<Pass>)
        fun setUnlimitedPasses(activePasses: Set<Pass>)
        fun setDeviceAvailablePasses(availablePasses: List<Pass>)
        fun setActivePasses(activePasses: List<Pass>)
        fun setRecentActivePasses(passes: List<Pass>?)
        fun localPassesLoaded(size: Int, passes: List<Pass>?)
        fun cloudPassesLoaded()
        fun setUnreadNotificationsCount(unreadNotificationsCount: Int)
        fun showCreditPassDialog(isSuccess: Boolean, message: String?)
        fun defaultError(message: String)
        fun onPassVPTDownloaded(updatedPass: Pass)
        fun getPassFromAdapterWithUuid(passUUID: String?): Pass?
        fun setFareMediums(fareMedia: List<FareMedium>)
        fun showNoVirtualFareMediumView()
        fun enforceSecurityQuestions()
    }

    /**
     * Fields are filled from the app component in init rather than through the empty constructor,
     * so each instance is ready as soon as it is built.
     */
    class Presenter @Inject constructor() : MvpBasePresenter<View>() {
        @Inject lateinit var resendReceiptUseCase: ResendReceiptUseCase
        @Inject lateinit var transferPassUseCaseV1: TransferPassUseCaseV1
        @Inject lateinit var rxUtils: RxUtils
        @Inject lateinit var bmNetwork: BMNetwork
        @Inject lateinit var confHelper: ConfHelper
        @Inject lateinit var getUnreadNotificationsCount: GetUnreadNotificationsCount
        @Inject lateinit var getFareMedia: GetFareMedia
        @Inject lateinit var getFareMediumContents: GetFareMediumContents
        @Inject lateinit var getUserPhotoStatus: GetUserPhotoStatus
        @Inject lateinit var eventBus: RxEventBus
        @Inject lateinit var userSecurityQuestionChecker: UserSecurityQuestionChecker
        @Inject lateinit var sharedPreferences: SharedPreferences
        @Inject lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter
        @Inject lateinit var creditPassUseCase: CreditPassUseCase

        /** Set once a virtual card was moved to this phone: the cards are then read from the backend. */
        var virtualCardTransferred = false

        /** Whether the rider has a virtual card on another phone that could be moved here. */
        var canTransferVirtualCard = false
            /**
             * Only the no-argument loadContent sets this, from the same card list that decides
             * what is shown.
             */
            private set

        /**
         * Holds every Rx subscription the presenter starts, so cleanUp can stop them together.
         */
        private val subscriptions = CompositeSubscription()
        /**
         * Only the latest pass request is kept, so a new load can cancel the previous one before
         * it answers.
         */
        private var passesRequest: GetAvailablePasses? = null

        init {
            // UseTicketsUIComponent makes presenters of its own for the ticket sheet's actions.
            CustomerMobileApp.component.inject(this)
        }

        /**
         * Loads only the unread count; passes and cards come from the loadContent calls.
         */
        fun initialize() {
            loadNotifications()
        }

        fun loadNotifications() {
            // A failed count is ignored and leaves the view untouched.
            subscriptions.add(getUnreadNotificationsCount.getObservable(UseCase.EmptyRequestValues())
                .compose(rxUtils.applySchedulers<Int>())
                .subscribe({ view?.setUnreadNotificationsCount(it) }, { }))
        }

        /** The schedules read their GTFS feed from the app's assets on first use: nothing is fetched ahead. */
        fun downloadGTFS() = Unit

        /** Fare-medium mode: the rider's cards on this phone, then each card's contents. */
        fun loadContent() {
            view?.showLoading()
            // Cleared at the start of every card load, so it stays true only from clearPassCache
            // until the next load.
            virtualCardTransferred = false
            // GetFareMedia reads only this phone's copy when forced: the backend is asked whenever it can be reached.
            subscriptions.add(getFareMedia.getObservable(FareMediumRequestValues(null))
                .compose(rxUtils.applySchedulers<List<FareMedium>>())
                .subscribe({ all ->
                    view?.hideLoading()
                    // A card whose activeFareMedium is null or true counts as on this phone; only
                    // an explicit false marks a card held elsewhere. For example, flags true, null
                    // and false give two cards here and set canTransferVirtualCard to true.
                    val onThisPhone = all.filter { it.activeFareMedium != false }
                    canTransferVirtualCard = all.any { it.activeFareMedium == false }
                    // With no card here, the empty view is shown and no contents are fetched, even
                    // when a card could be moved here.
                    if (onThisPhone.isEmpty()) {
                        view?.showNoVirtualFareMediumView()
                    } else {
                        view?.setFareMediums(onThisPhone)
                        // Sends one contents request per card, and each updates its card when it
                        // arrives, so cards can fill in any order.
                        onThisPhone.forEach { loadContents(it) }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    BMError.fromThrowable(throwable).let { handleError(it.code, it.message) }
                }))
        }

        private fun loadContents(fareMedium: FareMedium) {
            subscriptions.add(getFareMediumContents.getObservable(FareMediumRequestValues(fareMedium.uuid, false))
                .compose(rxUtils.applySchedulers<FareMediumContents>())
                .subscribe({ contents ->
                    fareMedium.fareMediumContents = contents
                    // The contents are stored on the FareMedium object the view was given, and
                    // then the view is asked to redraw that card.
                    view?.updateFareMedium(fareMedium)
                }, { throwable ->
                    BMError.fromThrowable(throwable).let { handleError(it.code, it.message) }
                }))
        }

        /**
         * The passes of one tab: the device's first, then the backend's. Available passes are those
         * not in use yet, active ones those in use (status USING).
         */
        fun loadContent(passType: PassType, status: String, limit: String, cursor: String) {
            // Does nothing when no view is attached, since the request needs the view's context.
            val view = view ?: return
            view.onLoadingStarted()
            passesRequest?.unSubscribe()
            passesRequest = bmNetwork.getAvailablePasses(view.activityContext, object : GetAvailablePasses.GetPassesCallback {
                override fun onLocalPasses(passes: ArrayList<Pass>) {
                    this@Presenter.view?.run {
                        localPassesLoaded(passes.size, passes)
                        // Phone passes are passed on with local set to true, so the available tab
                        // can keep them apart from the backend's answer.
                        show(this, passType, passes, true)
                    }
                }

                override fun onCloudPasses(passes: Passes) {
                    this@Presenter.view?.run {
                        show(this, passType, passes.passes, false)
                        cloudPassesLoaded()
                        // The loading indicator is hidden only when the backend answers; the
                        // phone's answer leaves it running.
                        hideLoading()
                    }
                }

                override fun onError(errors: BMErrors) {
                    this@Presenter.view?.hideLoading()
                    // An empty error list gives a null code and message, which fall through to the
                    // general error branch.
                    errors.errors.firstOrNull().let { handleError(it?.code, it?.message) }
                }
            }, if (status.isEmpty()) "USABLE" else status, if (limit.isEmpty()) "100" else limit, if (cursor.isEmpty()) "1" else cursor)
        }

        private fun show(view: View, passType: PassType, passes: List<Pass>, local: Boolean) {
            // Status is compared ignoring case, so "using" also counts as active.
            val active = passes.filter { it.status.equals("USING", true) }
            when (passType) {
                PassType.ACTIVE -> {
                    view.setActivePasses(active)
                    // Active passes with allowedUses 0 are also handed over as unlimited. For
                    // example, active passes with allowedUses 0 and 3 give one unlimited pass.
                    view.setUnlimitedPasses(active.filter { it.allowedUses == 0 }.toSet())
                }
                PassType.AVAILABLE -> {
                    val available = passes.filter { it.status.equals("USABLE", true) }
                    // Phone and backend results go to separate setters, and only the backend's
                    // answer updates the recent active passes.
                    if (local) view.setDeviceAvailablePasses(available) else view.setAvailablePasses(available)
                    if (!local) view.setRecentActivePasses(active)
                }
                // The expired tab takes nothing from this request.
                PassType.EXPIRED -> Unit
            }
        }

        private fun handleError(code: Int?, message: String?) {
            // DEVICE_LOST_OR_STOLEN and SESSION_EXPIRED get their own view calls. Any other code,
            // or none, shows the cloud error dialog and the message, which is empty when null.
            when (code) {
                DEVICE_LOST_OR_STOLEN -> view?.showDeviceLostOrStolenError()
                SESSION_EXPIRED -> view?.showSessionExpiredErrorDialog(message)
                else -> {
                    view?.showCloudPassesErrorDialog()
                    view?.defaultError(message ?: "")
                }
            }
        }

        /** Starts using a pass; [onDone] gets null once the backend has it in use, else the error's text. */
        fun activatePass(pass: Pass, onDone: (String?) -> Unit) {
            // The subscription returned by activatePass goes into subscriptions, so cleanUp can
            // stop it.
            subscriptions.add(bmNetwork.activatePass(pass, object : BaseNetworkRequestCallback() {
                override fun onNetworkRequestSuccessWithResponse(response: Any?) = onDone(null)

                // Both success forms report null, whatever the response holds.
                override fun <T> onNetworkRequestSuccessWithResponse(response: java.util.ArrayList<T>?) = onDone(null)

                override fun onNetworkRequestSuccessWithError(error: co.tallato.sdk.BMError) = onDone(error.message ?: "")

                // For device-time and unexpected errors, the text comes from the SDK's
                // response-code messages.
                override fun onNetworkRequestSuccessWithDeviceTimeError() = onDone(TallatoSDK.ResponseCode.getResultMessage(122))

                override fun onNetworkRequestSuccessWithUnexpectedError() = onDone(TallatoSDK.ResponseCode.getResultMessage(109))

                // Completion on its own does not call onDone.
                override fun onNetworkRequestSuccessfullyCompleted() = Unit
            }))
        }

        /** Drops the passes and cards kept on this phone, so the next load asks the backend. */
        fun clearPassCache() {
            // Evicts the whole cache and then sets the flag, which the next no-argument
            // loadContent clears again.
            PassCacheManager.get().evictAll()
            virtualCardTransferred = true
        }

        fun checkIfSecurityQuestionsAreAnswered() {
            userSecurityQuestionChecker.checkIfEmpty(object : SecurityQuestionCheckListener {
                // Only the empty case leads to a view call; when answers exist, nothing happens.
                override fun onEmpty() {
                    view?.enforceSecurityQuestions()
                }
            })
        }

        fun cleanUp(activity: Activity?) {
            // Stops the pass request and every Rx subscription. clear keeps the
            // CompositeSubscription usable, so later loads can add to it again.
            passesRequest?.unSubscribe()
            subscriptions.clear()
        }

        /** Moves a pass between this phone and the cloud (passType 1: to the cloud, else to this phone), then reloads the tab. */
        fun transferPass(activity: Activity, pass: Pass, passType: Int, fragment: Fragment) {
            // For example, passType 1 sends the pass to "cloud", while 0, 2 or any other value
            // sends it to "device".
            val destination = if (passType == 1) "cloud" else "device"
            // The dialog cannot be cancelled, so it stays until a result arrives and dismisses it.
            val progress = MaterialDialog.Builder(activity).content(R.string.ticket_storage_popup_transferring_passes)
                .progress(true, 0).cancelable(false).show()
            observeOnce(fragment, transferPassUseCaseV1.getLiveData(TransferPassUseCaseValue(pass.uuid, destination))) { result ->
                progress.dismiss()
                val success = result is Result.Success
                analyticsPlatformAdapter.featureTransferPass(pass.productLabelName, pass.uuid, destination,
                    if (success) "success" else "failure", "", "")
                // On success the tab reloads only if the fragment implements View; otherwise
                // nothing is refreshed.
                if (success) {
                    (fragment as? View)?.onRefresh()
                } else {
                    // A Failure with no errors gives a null error, which showError turns into the
                    // generic text.
                    showError(activity, (result as Result.Failure).bmError.firstOrNull())
                }
            }
        }

        /** Sends the receipt of the order again, to the rider's e-mail address. */
        fun resendReceipt(activity: Activity, orderUuid: String, fragment: Fragment) {
            val progress = MaterialDialog.Builder(activity).content(R.string.use_tickets_resending_receipt_text)
                .progress(true, 0).cancelable(false).show()
            observeOnce(fragment, resendReceiptUseCase.getLiveData(ResendReceiptUseCaseValue(orderUuid))) { result ->
                progress.dismiss()
                // Any result other than a Failure counts as success, because only a Failure yields
                // an error.
                val error = (result as? Result.Failure)?.bmError?.firstOrNull()
                analyticsPlatformAdapter.featureResendReceipt(orderUuid, orderUuid,
                    if (error == null) "success" else "failure", error?.message ?: "")
                if (error == null) {
                    MaterialDialog.Builder(activity).title(R.string.popup_success).content(R.string.sign_in_change_password_success)
                        .positiveText(R.string.ok).show()
                } else {
                    showError(activity, error)
                }
            }
        }

        private fun showError(activity: Activity, error: BMError?) {
            // A null or empty message falls back to R.string.something_went_wrong.
            MaterialDialog.Builder(activity).title(R.string.popup_error)
                .content(error?.message?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.something_went_wrong))
                .positiveText(R.string.ok).show()
        }

        /**
         * Observes until the first result that is not Loading, then stops, so later values of the
         * same LiveData do not open dialogs again.
         */
        private fun <T> observeOnce(owner: LifecycleOwner, liveData: LiveData<Result<T>>, onResult: (Result<T>) -> Unit) {
            liveData.observe(owner, object : Observer<Result<T>> {
                override fun onChanged(result: Result<T>) {
                    // Loading results keep the observer attached. For example, Loading and then
                    // Success calls onResult once, with the Success.
                    if (result is Result.Loading) return
                    // The observer is removed before onResult runs, so a value set from inside
                    // onResult cannot reach it.
                    liveData.removeObserver(this)
                    onResult(result)
                }
            })
        }

        companion object {
            /**
             * These backend error codes are the ones handleError sends to their own view calls.
             */
            private const val DEVICE_LOST_OR_STOLEN = 50011
            private const val SESSION_EXPIRED = 50020
        }
    }
}
