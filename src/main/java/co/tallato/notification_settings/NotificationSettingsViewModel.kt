/*
 * Loads the notification settings and drives the screen state through LiveData: the display state,
 * the settings list and a TalkBack announcement. It also saves a single permission toggle.
 * loadNotificationSettings moves the display through Loading and the refresh spinner, then to
 * content, no-data or error. updateNotificationPermissions changes the first permission in place
 * before the use case runs, and puts the old value back if the call fails.
 */
package co.tallato.notification_settings

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase
import co.tallato.domain.interactor.notification_settings.NotificationPermissionsRequestValues
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettings
import co.tallato.tgt.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class NotificationSettingsViewModel @Inject constructor() : BaseViewModel() {
    sealed class TalkBack {
        class EmptyStateLayout(@StringRes val contentDescription: Int) : TalkBack()
    }

    @Inject
    lateinit var getNotificationSettingsUseCaseUseCase: GetNotificationSettingsUseCase

    @Inject
    lateinit var updateNotificationPermissionsUseCase: UpdateNotificationPermissionsUseCase

    init {
        // The use-case fields are lateinit, so injection has to happen here before either public
        // loader runs.
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Each LiveData is created only on first access, through the delegated properties below.
     */
    private val displayLazy = lazy { MutableLiveData<Display>() }
    private val notificationSettingsLazy = lazy { MutableLiveData<List<NotificationSettings>>() }
    private val accessibilityLazy = lazy { MutableLiveData<TalkBack>() }

    val displayLiveData: MutableLiveData<Display> by displayLazy
    val notificationSettingsLiveData: MutableLiveData<List<NotificationSettings>> by notificationSettingsLazy
    val accessibilityLiveData: MutableLiveData<TalkBack> by accessibilityLazy

    fun loadNotificationSettings() = uiScope.launch {
        displayLiveData.value = Display.EmptyState.Loading(R.drawable.notification_material, R.string.loading)
        displayLiveData.value = Display.SwipeRefreshLayout(true)
        val response = getNotificationSettingsUseCaseUseCase.invoke(Unit)
        // The spinner is stopped for every result, before the branch on success or failure.
        displayLiveData.value = Display.SwipeRefreshLayout(false)
        // A Success with null data posts nothing more, so the empty state stays at Loading.
        when (response) {
            is Result.Success -> response.data?.let { notificationSettingsResponse ->
                val notifications = notificationSettingsResponse.notificationSettings?.toMutableList()
                    ?: mutableListOf()
                // A null settings list becomes an empty list, which leads handleNotifications to
                // the no-data state.
                handleNotifications(notifications)
            }
            is Result.Failure -> {
                displayLiveData.value = Display.SwipeRefreshLayout(false)
                displayLiveData.value = Display.EmptyState.Error(
                    R.drawable.error_material, R.string.popup_error,
                    R.string.something_went_wrong
                )
                // Only the first entry of bmError is posted.
                errorLiveData.value = response.bmError.first()
            }
        }
    }

    private fun handleNotifications(notifications: List<NotificationSettings>) {
        // ShowContent is posted first, so an empty list makes observers see ShowContent and then
        // ShowNoData.
        displayLiveData.value = Display.EmptyState.ShowContent()
        notificationSettingsLiveData.value = notifications
        if (notifications.isEmpty()) {
            displayLiveData.value = Display.EmptyState.ShowNoData(
                R.drawable.notification_material,
                R.string.notifications_no_notification_groups
            )
            accessibilityLiveData.value = TalkBack.EmptyStateLayout(R.string.notifications_no_notification_groups)
        }
    }

    fun onConnectionError() {
        displayLiveData.value = Display.EmptyState.Error(
            R.drawable.error_material, R.string.network_connectivity_error,
            R.string.network_connectivity_error_message
        )
        accessibilityLiveData.value = TalkBack.EmptyStateLayout(R.string.network_connectivity_error)
    }

    fun updateNotificationPermissions(notificationSettingTypes: NotificationSettingTypes, isChecked: Boolean) = uiScope.launch {
        // This closure holds the old allow value. It is null when the permission list is null or
        // empty, and in that case the next line changes nothing and there is nothing to restore.
        val restoreAllow = notificationSettingTypes.notificationPermissions?.firstOrNull()?.let { permission ->
            val previousAllow = permission.allow
            { permission.allow = previousAllow }
        }
        // This is an optimistic update of the shared object, which the posted list may also
        // reference. For example, if allow was true and isChecked is false, false is sent; on
        // failure allow goes back to true.
        notificationSettingTypes.notificationPermissions?.firstOrNull()?.allow = isChecked
        val response = updateNotificationPermissionsUseCase.invoke(NotificationPermissionsRequestValues(notificationSettingTypes))
        // A Success posts nothing, because the toggle already shows the new value.
        when (response) {
            is Result.Failure -> {
                restoreAllow?.invoke()
                // Assigning the same list again notifies observers, so the restored toggle is
                // redrawn.
                notificationSettingsLiveData.value = notificationSettingsLiveData.value
                displayLiveData.value = Display.EmptyState.Error(
                    R.drawable.error_material, R.string.popup_error,
                    R.string.something_went_wrong
                )
                errorLiveData.value = response.bmError.first()
            }
        }
    }
}
