/*
 * Drives the settings screen's state, exposing the menu groups to show and a one-shot signal to
 * force security question setup, each as LiveData created on first access. loadMenuGroups picks
 * the signed-in or signed-out groups from configuration. checkUserInfo fetches the user and
 * forwards only errors to errorLiveData, and cleanUp cancels that fetch. The injected fields are
 * lateinit, so injection must run before any public method is called.
 */
package co.tallato.settings

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.securityquestion.SecurityQuestionCheckListener
import co.tallato.securityquestion.UserSecurityQuestionChecker
import javax.inject.Inject

class SettingsViewModel @Inject constructor() : BaseViewModel() {
    private val settingListLazy = lazy { MutableLiveData<List<MenuGroup>>() }

    private val enforceSecurityQuestionsLazy = lazy { MutableLiveData<Unit>() }

    @Inject
    lateinit var configHelper : ConfHelper

    @Inject
    lateinit var userSecurityQuestionChecker: UserSecurityQuestionChecker

    @Inject
    lateinit var bmNetwork: BMNetwork

    // Ensures the security question enforcement is only emitted once
    private var enforcementRequested = false

    /**
     * The checker reports only the empty case here; once the flag is set, later empty results post
     * nothing, so observers see at most one emission per view model.
     */
    fun checkIfSecurityQuestionsAreAnswered() {
        userSecurityQuestionChecker.checkIfEmpty(object : SecurityQuestionCheckListener {
            override fun onEmpty() {
                if(!enforcementRequested) {
                    enforcementRequested = true
                    getEnforceSecurityQuestionsLiveData().value = Unit
                }
            }
        })
    }

    fun cleanUp() {
        bmNetwork.cancelGetUser()
    }

    /**
     * The success callbacks leave state untouched; SDK errors are copied by code and message into
     * the domain error type, and a device time error becomes a fixed code with no message.
     */
    fun checkUserInfo() {
        bmNetwork.getUser(object: BaseNetworkRequestCallback() {
            override fun onNetworkRequestSuccessfullyCompleted() {
            }

            override fun onNetworkRequestSuccessWithResponse(response: Any) {
            }

            override fun <T> onNetworkRequestSuccessWithResponse(items: ArrayList<T>) {
            }

            override fun onNetworkRequestSuccessWithError(errors: co.tallato.sdk.BMError) {
                errorLiveData.value = co.tallato.domain.model.common.BMError(errors.code, errors.message)
            }

            override fun onNetworkRequestSuccessWithDeviceTimeError() {
                errorLiveData.value = co.tallato.domain.model.common.BMError(50011, null)
            }

            override fun onNetworkRequestSuccessWithUnexpectedError() {
            }
        })
    }

    /**
     * The choice is made from the login state at call time, so after signing in or out this must
     * be called again to swap the groups.
     */
    fun loadMenuGroups() {
        val settingsList = configHelper.supportedSettingsList
        when (TallatoSDK.isLoggedIn()) {
            true -> getSettingListLiveData().value = settingsList.signedInMenuGroups
            false -> getSettingListLiveData().value = settingsList.signedOutMenuGroups
        }
    }

    /**
     * Both getters create their LiveData on the first call and return that same instance
     * afterwards, so observers and posters share it.
     */
    fun getEnforceSecurityQuestionsLiveData(): MutableLiveData<Unit> = enforceSecurityQuestionsLazy.value

    fun getSettingListLiveData(): MutableLiveData<List<MenuGroup>> = settingListLazy.value


}
