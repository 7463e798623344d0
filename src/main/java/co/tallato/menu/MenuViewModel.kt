package co.tallato.menu

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.menu.MenuGroup
import javax.inject.Inject

class MenuViewModel : BaseViewModel() {
    @Inject
    lateinit var configHelper: ConfHelper

    private val menuListLazy: Lazy<MutableLiveData<List<MenuGroup>>> = lazy { MutableLiveData() }
    /**
     * Read once when the view model is built, so a later login or logout does not change which
     * menu groups it picks.
     */
    private val loggedIn = TallatoSDK.isLoggedIn()

    val menuListLiveData: MutableLiveData<List<MenuGroup>>
        get() = menuListLazy.value

    /**
     * Action groups win even when the list is empty. Otherwise non-empty signed-in or signed-out
     * groups are used, and the general groups are the fallback.
     */
    fun loadMenuGroups(actionMenuGroups: List<MenuGroup>?) {
        if (actionMenuGroups != null) {
            menuListLiveData.value = actionMenuGroups
        } else {
            val supportedMoreInfoList = configHelper.supportedMoreInfoList

            menuListLiveData.value =
                if (loggedIn && supportedMoreInfoList?.signedInMenuGroups?.isNotEmpty() == true) {
                    supportedMoreInfoList.signedInMenuGroups
                } else if (!loggedIn && supportedMoreInfoList?.signedOutMenuGroups?.isNotEmpty() == true) {
                    supportedMoreInfoList.signedOutMenuGroups
                } else {
                    supportedMoreInfoList.menuGroups
                }
        }
    }
}
