package co.tallato.appnotification

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.appnotification.NotificationViewModel.TalkBack
import co.tallato.appnotification.NotificationViewModel.VisibilityState
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Navigate
import co.tallato.tgt.R
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_notification.*

class NotificationFragment : BaseMvvmFragment() {

	@Inject
	lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

	/**
	 *  [NotificationsAdapter] instance that is used when displaying notifications [RecyclerView]
	 */
	private lateinit var notificationsAdapter: NotificationsAdapter

	/**
	 *  [ViewModel] instance that is used when observing [LiveData] for display, navigation, visibility, error and accessibility
	 */
	lateinit var viewModel: NotificationViewModel

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return LayoutInflater.from(context).inflate(R.layout.fragment_notification, container, false)
	}

	override fun onInject() {
		CustomerMobileApp.component.inject(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val viewModelClass = NotificationViewModel::class.java
		val notificationViewModel = CustomerMobileApp.appComponent.notificationViewModel
		// Factory that hands out the injected view model instance
		viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				// This factory can only build NotificationViewModel; any other class throws. The
				// fragment's ViewModelStore keeps the instance across configuration changes, so
				// after recreation get returns the stored model and the newly fetched
				// notificationViewModel is not used.
				if (modelClass != viewModelClass) {
					throw IllegalArgumentException("Unexpected argument: $modelClass")
				}
				return notificationViewModel as T
			}
		}).get(viewModelClass)
		// The view model receives this fragment's lifecycle events, so it must be a
		// LifecycleObserver.
		lifecycle.addObserver(viewModel)

		// Observe live data
		observerLiveData()

		// Setup UI
		notificationsAdapter = NotificationsAdapter { notification, _ -> viewModel.onNotificationClick(notification) }
		notificationRecyclerView.adapter = notificationsAdapter

		// The swipe only asks the view model to refresh. The spinner is stopped by a
		// Display.SwipeRefreshLayout value.
		swipeRefreshLayout.setOnRefreshListener {
			viewModel.onSwipeRefresh()
		}

		signInButton.setOnClickListener {
			viewModel.onSignInClick()
		}

		analyticsPlatformAdapter.notificationScreenDisplayed()

	}

	override fun setUpColors() {
		swipeRefreshLayout.setColorSchemeColors(
			confHelper.accentThemeBacgroundColor, confHelper.headerThemeAccentColor,
			confHelper.backgroundThemeBackgroundColor, confHelper.dataThemeAccentColor)
		swipeRefreshLayout.setBackgroundColor(confHelper.collectionThemeBackgroundColor)

		subscribedTextView.setTextColor(confHelper.accentThemeSecondaryTextColor)
		subscribedLayout.setBackgroundColor(confHelper.accentThemeAccentColor)

		signInButton.setTextColor(confHelper.backgroundThemeSecondaryTextColor)
		signInButton.backgroundTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
	}

	private fun observerLiveData() {
		observeDisplayLiveData()
		observeNavigationLiveData()
		observeErrorLiveData()
		observeVisibilityLiveData()
		observeAccessibilityLiveData()
		observeNotificationLiveData()
	}

	/**
	 *  Observe live data from [NotificationViewModel.displayLiveData] which is indicating the flow to show/hide the Swipe Refresh layout
	 *  and to show any type of messages using snack bar
	 */
	private fun observeDisplayLiveData() {
		viewModel.displayLiveData.observe(this, Observer { display ->
			when (display) {
				is Display.SnackBar ->
					// Handle snack bar message
					Snackbar.make(signInButton, display.message, display.length)
						.show()

				is Display.SwipeRefreshLayout ->
					// Handle refresh animation
					swipeRefreshLayout.let { it.isRefreshing = display.isRefreshing }

				is Display.EmptyState.Error ->
					display.errorTextContent?.toInt()?.let {
						// The error state appears only when errorTextContent is non-null. It is
						// parsed as an Int, and non-numeric text throws NumberFormatException.
						emptyStateLayout.showError(display.errorImageDrawable, display.errorTextTitle, it)
					}

				is Display.EmptyState.ShowContent -> emptyStateLayout.showContent()

				is Display.EmptyState.Loading -> emptyStateLayout.showLoading(display.drawable, display.title)
			}
		})
	}

	/**
	 *  Observe live data from [NotificationViewModel.navigationLiveData] which is indicating when to do
	 *  a certain navigation like adding fragments to the current activity or just finishing the activity
	 */
	private fun observeNavigationLiveData() {
		viewModel.navigationLiveData.observe(this, Observer { navigate ->
			when (navigate) {
				is Navigate.StartActivity ->  // Handle start new activity
					startActivity(navigate.intent)

				is Navigate.StartActivityForResult -> // Handle start new activity for result
					activity?.startActivityForResult(navigate.intent, navigate.requestCode)

				is Navigate.FinishActivity -> // Handle finish activity
					activity?.finish()

				is Navigate.AddFragment -> { // Handle add fragment to show
					// This fragment is hidden rather than replaced, and the transaction goes on
					// the back stack, so pressing back removes the added fragment and shows this
					// list again. With no fragment manager, nothing happens.
					fragmentManager?.beginTransaction()?.hide(this)?.add(navigate.containerId, navigate.fragment, "")?.addToBackStack("")?.commit()
				}
			}
		})
	}

	/**
	 *  Observe live data from [NotificationViewModel.errorLiveData] which is indicating
	 *  when there is an error to be shown to the user
	 */
	private fun observeErrorLiveData() {
		// Null errors are ignored.
		viewModel.errorLiveData.observe(this, Observer { error ->
			error?.let { handleError(it) }
		})
	}

	/**
	 *  Observe live data from [NotificationViewModel.visibilityStateLiveData] which is indicating
	 *  when to show and when to hide certain [View] such as signin button and notifications availability
	 */
	private fun observeVisibilityLiveData() {
		viewModel.visibilityStateLiveData.observe(this, Observer { visibilityState ->
			when (visibilityState) {
				is VisibilityState.SignInButton -> signInButton.visibility = visibilityState.value
				is VisibilityState.SubscribedLayout -> subscribedLayout.visibility = visibilityState.value
				is VisibilityState.LoginLayout -> loginParentLinearLayout.visibility = visibilityState.value
			}
		})
	}

	/**
	 *  Observe live data from [NotificationViewModel.accessibilityLiveData] which is indicating
	 *  when to send an [AccessibilityEvent] to announce for a certain screen/[View] since almost
	 *  all [View]s in this screen have empty ContentDescription by default
	 */
	private fun observeAccessibilityLiveData() {
		viewModel.accessibilityLiveData.observe(this, Observer { talkBack ->
			when (talkBack) {
				is TalkBack.LoginLayout -> with(loginParentLinearLayout) {
					// Fire accessibility event for talkback
					sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
					// Focus moves to the login layout first, and then its string resource is
					// announced, because its views have no content descriptions.
					announceForAccessibility(getString(talkBack.contentDescription))
				}
			}
		})
	}

	/**
	 *  Observe live data from [NotificationViewModel.notificationLiveData]
	 *  when there is any notifications to be added to the UI
	 */
	private fun observeNotificationLiveData() {
		// Observers only receive values once the owner is at least started, which is after
		// onViewCreated has set notificationsAdapter, so the lateinit adapter is already
		// initialized here.
		viewModel.notificationLiveData.observe(this, Observer { notifications ->
			notificationsAdapter.setNotifications(notifications)
		})
	}

	/**
	 * Override the method [BaseMvvmFragment.connectionErrorDialog] to let the view model handle the connection error instead
	 */
	override fun connectionErrorDialog(positiveTextId: Int, enableNegativeAction: Boolean, negativeTextId: Int, finishOnDismiss: Boolean, positiveAction: () -> Unit, negativeAction: () -> Unit) {
		// All dialog parameters are ignored, and the view model decides how a connection error is
		// presented.
		viewModel.onConnectionError()
	}

	// Connectivity changes are forwarded so the view model can react to going online or offline.
	override fun onOnline() = viewModel.setOnline(true)

	override fun onOffline() = viewModel.setOnline(false)

}
