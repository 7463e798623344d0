/*
 * Shows and edits the user's notification settings by binding NotificationSettingsViewModel's
 * LiveData streams to a RecyclerView, a swipe-to-refresh control and an empty-state layout.
 * onViewCreated obtains the view model, registers the observers and then builds the adapter, whose
 * toggle callback forwards each change to updateNotificationPermissions. Reloads come from
 * pull-to-refresh and from coming back online. Going offline is routed to handleError, and
 * connection errors go to the view model instead of a dialog. Display states also drive analytics
 * reports of whether loading succeeded.
 */
package co.tallato.notification_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_notification_settings.*

class NotificationSettingsFragment : BaseMvvmFragment() {

    // Assigned in onViewCreated before any observer is registered; it is lateinit, so reading it
    // before that throws.
    lateinit var viewModel: NotificationSettingsViewModel

    private lateinit var notificationsAdapter: NotificationSettingsGroupAdapter

    // Filled by onInject through the app component.
    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private fun observeAccessibilityLiveData() {
        viewModel
            .accessibilityLiveData
            .observe(this, Observer { talkBack ->
                if (talkBack is NotificationSettingsViewModel.TalkBack.EmptyStateLayout) {
                    // Only the EmptyStateLayout talk-back value is handled. The layout gets a
                    // focus event first and then announces the talk-back's string resource.
                    emptyStateLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    emptyStateLayout.announceForAccessibility(getString(talkBack.contentDescription))
                }
            })
    }

    private fun observeDisplayLiveData() {
        viewModel
            .displayLiveData
            .observe(this, Observer { display ->

                if (display is Display.SwipeRefreshLayout) {
                    // This state only toggles the refresh spinner and leaves the empty-state
                    // layout as it was.
                    swipeRefreshLayout.isRefreshing = display.isRefreshing
                } else if (display is Display.EmptyState.Error) {
                    // When errorTextContent is null, the error state is neither shown nor reported
                    // to analytics.
                    display.errorTextContent?.let { textContent ->
                        emptyStateLayout.showError(
                            display.errorImageDrawable,
                            display.errorTextTitle,
                            textContent
                        )
                        // Analytics receives the literal status "failure" together with the
                        // resolved text of the same string resource shown in the layout.
                        analyticsPlatformAdapter.notificationSettingsLoaded("failure", getString(textContent))
                    }
                } else if (display is Display.EmptyState.ShowContent) {
                    emptyStateLayout.showContent()
                    // Both success reports use "success", with an empty detail when content is
                    // shown and the no-data description when there is nothing to list.
                    analyticsPlatformAdapter.notificationSettingsLoaded("success", "")
                } else if (display is Display.EmptyState.Loading) {
                    emptyStateLayout.showLoading(display.drawable, display.title)
                } else if (display is Display.EmptyState.ShowNoData) {
                    emptyStateLayout.showEmpty(display.drawable, display.descriptionText)
                    analyticsPlatformAdapter.notificationSettingsLoaded("success", getString(display.descriptionText))
                }
            })
    }

    private fun observeErrorLiveData() {
        // Null values are skipped, so a cleared error does not reach handleError.
        viewModel.errorLiveData
            .observe(this, Observer { error ->
                error?.let { handleError(it) }
            })
    }

    private fun observeNotificationLiveData() {
        viewModel
            .notificationSettingsLiveData
            .observe(this, Observer { notificationSettings ->
                notificationsAdapter.setNotificationSettings(notificationSettings)
            })
    }

    private fun observerLiveData() {
        observeDisplayLiveData()
        observeErrorLiveData()
        observeNotificationLiveData()
        observeAccessibilityLiveData()
    }

    override fun connectionErrorDialog(
        positiveTextId: Int,
        enableNegativeAction: Boolean,
        negativeTextId: Int,
        finishOnDismiss: Boolean,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        // Every dialog parameter is ignored; the view model is told about the connection error
        // instead.
        viewModel.onConnectionError()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_notification_settings,
            container,
            false
        )
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onOffline() {
        super.onOffline()
        // Offline is reported through the same handleError path as view-model errors, using a
        // fixed error code.
        handleError(BMError(107))
    }

    override fun onOnline() {
        super.onOnline()
        // Coming back online triggers a fresh load, so the list matches the current settings.
        viewModel.loadNotificationSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside with, this is the view model's Class, so the factory compares modelClass against
        // this@with and get(this) requests that class.
        with(NotificationSettingsViewModel::class.java) {
            // The instance comes from the app component rather than being built by the factory.
            // The provider keeps it in this fragment's store, so later lookups return the same
            // object.
            val notificationSettingsViewModel = CustomerMobileApp.appComponent.notificationSettingsViewModel
            // Factory hands out the injected view model for this class only
            viewModel = ViewModelProviders.of(this@NotificationSettingsFragment, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    if (modelClass == this@with) {
                        @Suppress("UNCHECKED_CAST")
                        return notificationSettingsViewModel as T
                    }
                    // Any other requested class fails at once instead of receiving an object of
                    // the wrong type.
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }).get(this)
        }
        // The observers use the fragment as their owner, so LiveData delivers values only once it
        // is started, which is after this method returns. By then notificationsAdapter below is
        // initialised.
        observerLiveData()
        // Each toggle reports its setting type and the new accepted flag, and both go straight to
        // updateNotificationPermissions.
        notificationsAdapter = NotificationSettingsGroupAdapter { notificationType: NotificationSettingTypes, userAccepted: Boolean ->
            viewModel.updateNotificationPermissions(notificationType, userAccepted)
        }

        notificationRecyclerView.adapter = notificationsAdapter
        swipeRefreshLayout
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Pull-to-refresh runs the same load as onOnline.
                    viewModel.loadNotificationSettings()
                }
            })
    }

    override fun setUpColors() {
        super.setUpColors()
        val confHelper = this.confHelper
        // The refresh spinner cycles through these four theme colours in the order given.
        swipeRefreshLayout
            .setColorSchemeColors(
                confHelper.accentThemeBacgroundColor,
                confHelper.headerThemeAccentColor,
                confHelper.backgroundThemeBackgroundColor,
                confHelper.dataThemeAccentColor
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
