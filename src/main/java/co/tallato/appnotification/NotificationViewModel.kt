/*
 * Drives the notifications screen: it loads notifications through a use case, decides which
 * empty-state, login and subscription views to show, and publishes each of these UI decisions
 * through LiveData fields that the screen observes. A load starts from setOnline, from a swipe
 * refresh, or from a resume that follows a sign-in attempt. Each load shows the refresh spinner
 * around the use-case call, then sends the result to handleNotifications or to an error state. The
 * online flag is shared state: it decides whether an empty list counts as offline or as no
 * notifications, and whether sign-in may open the login activity. The lifecycle methods run only
 * when this object is registered as an observer of the host lifecycle.
 */
package co.tallato.appnotification

import android.app.Application
import android.content.Intent
import android.transition.TransitionInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.MainActivity
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.interactor.notification.GetNotificationsUseCase
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase
import co.tallato.domain.interactor.notification.NotificationRequestValues
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Navigate
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.tgt.R
import co.tallato.webview.WebViewActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationViewModel(
    private val confHelper: ConfHelper, private val application: Application,
    val getNotificationsUseCase: GetNotificationsUseCase,
    val markNotificationAsRead: MarkNotificationAsReadUseCase,
    private val analyticsPlatformAdapter: AnalyticsPlatformAdapter
) : ViewModel(), LifecycleObserver {

    val navigationLiveData: MutableLiveData<Navigate> by lazy { MutableLiveData<Navigate>() }
    val displayLiveData: MutableLiveData<Display> by lazy { MutableLiveData<Display>() }
    val errorLiveData: MutableLiveData<BMError> by lazy { MutableLiveData<BMError>() }
    val visibilityStateLiveData: MutableLiveData<VisibilityState> by lazy { MutableLiveData<VisibilityState>() }
    val accessibilityLiveData: MutableLiveData<TalkBack> by lazy { MutableLiveData<TalkBack>() }
    val markNotificationReadLiveData: MutableLiveData<Result<Boolean>> by lazy { MutableLiveData<Result<Boolean>>() }
    val notificationLiveData: MutableLiveData<List<Notification>> by lazy { MutableLiveData<List<Notification>>() }
    /**
     * Starts false, so until setOnline is called an empty result is reported as error 107 rather
     * than shown as the signed-in or signed-out empty layout.
     */
    private var online: Boolean = false

    // Set when sign-in was started, so notifications reload once the user is back and logged in.
    private var pendingLoginRefresh: Boolean = false

    /**
     * Every call starts a new load, even when the value has not changed.
     */
    fun setOnline(value: Boolean) {
        online = value
        loadNotifications()
    }

    /**
     * Runs in viewModelScope, so clearing the view model cancels the load. The returned Job lets
     * onSwipeRefresh hand the load back to its caller.
     */
    fun loadNotifications() = viewModelScope.launch {
        displayLiveData.value = Display.SwipeRefreshLayout(true)
        val result = getNotificationsUseCase.invoke(Unit)
        displayLiveData.value = Display.SwipeRefreshLayout(false)

        when (result) {
            is Result.Success<NotificationResponse?> -> {
                // A Success with null data only hides the spinner. A null notifications list is
                // treated as empty, so the empty-state rules still apply.
                result.data?.let {
                    handleNotifications(it.notifications?.toMutableList() ?: mutableListOf())
                    Timber.d("load Notification Success")
                }
            }
            is Result.Failure -> {
                displayLiveData.value = Display.SwipeRefreshLayout(false)
                displayLiveData.value =
                    Display.EmptyState.Error(
                        R.drawable.error_material,
                        R.string.change_password_popup_title_error,
                        R.string.something_went_wrong
                    )
                // Only the first error of the failure is reported.
                errorLiveData.value = result.bmError.first()
                Timber.d("load Notification Failure")
            }
        }
    }

    /**
     * The login layout is always shown. Signed-in users get the subscribe prompt and sign-in
     * button hidden. Signed-out users get both shown, plus a TalkBack announcement that they are
     * signed out.
     */
    private fun handleNoNotification() {
        visibilityStateLiveData.value = VisibilityState.LoginLayout(View.VISIBLE)

        when {
            TallatoSDK.isLoggedIn() -> {
                visibilityStateLiveData.value = VisibilityState.SubscribedLayout(View.GONE)
                visibilityStateLiveData.value = VisibilityState.SignInButton(View.GONE)
            }
            else -> {
                visibilityStateLiveData.value = VisibilityState.SubscribedLayout(View.VISIBLE)
                visibilityStateLiveData.value = VisibilityState.SignInButton(View.VISIBLE)
                accessibilityLiveData.value =
                    TalkBack.LoginLayout(R.string.you_are_signed_out)
            }
        }
    }

    /**
     * Resets to content and hides the login layout before choosing a branch. For example, an empty
     * list with online false publishes error 107, an empty list with online true falls through to
     * handleNoNotification, and a non-empty list shows the subscribe prompt only to signed-out
     * users.
     */
    fun handleNotifications(notifications: List<Notification>) {
        displayLiveData.value = Display.EmptyState.ShowContent()
        visibilityStateLiveData.value = VisibilityState.LoginLayout(View.INVISIBLE)

        // The list is published even when it is empty, so observers can clear items from a
        // previous load.
        notificationLiveData.value = notifications

        when {
            notifications.isNotEmpty() -> {
                visibilityStateLiveData.value = VisibilityState.SubscribedLayout(
                    if (TallatoSDK.isLoggedIn())
                        View.GONE
                    else
                        View.VISIBLE
                )
            }
            else -> {
                when {
                    !online -> {
                        displayLiveData.value = Display.EmptyState.ShowContent()
                        errorLiveData.value = BMError(107)
                    }
                    else -> {
                        handleNoNotification()
                    }
                }
            }
        }
    }

    /**
     * Both success and failure results are posted for observers. Nothing here changes the read
     * state of items in notificationLiveData.
     */
    fun markNotificationAsRead(id: String) = viewModelScope.launch {
        markNotificationReadLiveData.value = markNotificationAsRead.invoke(
            NotificationRequestValues(id)
        )
    }

    fun onConnectionError() {
        displayLiveData.value =
            Display.EmptyState.Error(
                R.drawable.error_material,
                R.string.network_connectivity_error,
                R.string.network_connectivity_error_message
            )
    }

    fun onSwipeRefresh(): Job = loadNotifications()

    /**
     * With native authentication the activity is finished. Otherwise the login activity is started
     * with request code 1 when online, or a snackbar is shown when offline.
     */
    fun onSignInClick() {
        if (confHelper.isAuthenticationNative) {
            navigationLiveData.value = Navigate.FinishActivity()
        } else {
            if (online) {
                navigationLiveData.value =
                    Navigate.StartActivityForResult(Intent(application, MainActivity::class.java), 1)
            } else {
                displayLiveData.value = Display.SnackBar(R.string.network_connectivity_error_message, 0)
            }
        }
        // Set in every branch, including the offline snackbar. The next resume clears it and
        // reloads only if the user is by then logged in.
        pendingLoginRefresh = true
    }

    fun onNotificationClick(notification: Notification) {

        // The mark-as-read call is launched without waiting for it, so navigation happens straight
        // away.
        markNotificationAsRead(notification.id)

        // Only a notification with a link and no body opens in the web view. For example, body ""
        // with a link set opens the web view, while both empty opens the detail fragment.
        if (notification.body.isNullOrEmpty() && !notification.link.isNullOrEmpty()) {
            val intent = Intent(application, WebViewActivity::class.java)
                .apply {
                    putExtra("title", application.getString(R.string.screen_title_notification))
                    putExtra("url", notification.link)
                    putExtra("pdfsupport", true)
                    // Passing the notification as an extra requires Notification to be Parcelable
                    // or Serializable.
                    putExtra("notification", notification)
                }
            navigationLiveData.value = Navigate.StartActivity(intent)
        } else {
            val fragment = NotificationDetailFragmentNew.newInstance(notification).apply {
                sharedElementEnterTransition = TransitionInflater.from(application)
                    .inflateTransition(R.transition.movement_transition)
                enterTransition = TransitionInflater.from(application)
                    .inflateTransition(android.R.transition.fade)
            }
            navigationLiveData.value = Navigate.AddFragment(fragment, R.id.fragment)
        }
    }

    /**
     * Every start shows the loading empty state, which stays until a later load result or error
     * replaces it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifeCycleStart() {
        displayLiveData.value =
            Display.EmptyState.Loading(R.drawable.notification_material, R.string.loading)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeCycleResume() {
        // Clearing the flag on every resume means a refresh is tried only on the first resume
        // after a sign-in click.
        if (pendingLoginRefresh && TallatoSDK.isLoggedIn()) {
            loadNotifications()
        }
        pendingLoginRefresh = false
    }

    /**
     * Each value holds a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    sealed class VisibilityState {
        class LoginLayout(val value: Int) : VisibilityState()
        class SubscribedLayout(val value: Int) : VisibilityState()
        class SignInButton(val value: Int) : VisibilityState()
    }

    /**
     * contentDescription holds a string resource id for the announcement.
     */
    sealed class TalkBack {
        class LoginLayout(val contentDescription: Int) : TalkBack()
    }
}
