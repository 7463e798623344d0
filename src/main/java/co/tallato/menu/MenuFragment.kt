package co.tallato.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R.id.moreInfoMenuGroupRecyclerView
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.sdk.model.common.Action
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.tgt.R
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.dynamicmenu.MenuClickManager
import javax.inject.Inject

/**
 * Presents the various options available to a user within the application.
 *
 * Depending on the login state, the list will show different options.
 */
class MenuFragment : BaseMvvmFragment(), MenuClickManager {
    private lateinit var viewModel: MenuViewModel
    private lateinit var menuAdapter: MenuAdapter

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun shouldUseTaskStack(): Boolean = false

    /**
     * Inflates the view for this fragment.
     *
     * @param inflater           Inflater for this fragment
     * @param container          Container
     * @param savedInstanceState Saved instance bundle
     * @return Returns a new view for this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_more_info, container, false)

    /**
     * Injects the dependencies of this fragment.
     */
    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Initialize the views and services utilized by this fragment.
     *
     * @param view               View
     * @param savedInstanceState Saved instance bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory builds only MenuViewModel, taking it from the app component. The provider
        // keeps it for this fragment, so create runs only when no instance is stored yet.
        viewModel =
            ViewModelProviders.of(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        if (modelClass == MenuViewModel::class.java) {
                            return (CustomerMobileApp.appComponent.getMenuViewModel() as T)
                        }

                        // Any other requested class fails fast instead of returning a wrongly
                        // typed model.
                        throw IllegalArgumentException("Unexpected argument: $modelClass")
                    }
                },
            ).get(MenuViewModel::class.java)

        // This must run before observeLiveData, because the observer calls menuAdapter, which is
        // only set here. If context is null, the adapter stays unset.
        initMenuList()
        observeLiveData()

        analyticsPlatformAdapter.moreInfoScreenDisplayed()
    }

    /**
     * Loads the menu groups and the title passed with the activity's intent.
     */
    override fun onResume() {
        super.onResume()

        // These are read on every resume, so changes to the activity's intent are picked up
        // without recreating the fragment.
        val extraAction = activity?.intent?.getParcelableExtra<Action>("EXTRA_KEY_ACTION")
        val extraTitle = activity?.intent?.getStringExtra("title")

        // When no action was passed, null makes the view model fall back to the configured menu
        // for the login state.
        viewModel.loadMenuGroups(extraAction?.menuGroups)

        (activity as AppCompatActivity?)?.supportActionBar?.let {
            it.setDisplayShowTitleEnabled(true)
            // Without an extra title, the action bar keeps whatever title it already had.
            if (null != extraTitle) {
                it.title = extraTitle
            }
        }
    }

    /**
     * Handles the case when an action sheet item is clicked.
     *
     * @param actionSheetType Action sheet type
     */
    override fun onActionSheetClicked(actionSheetType: String?) = Unit

    /**
     * We don't need to initiate log-in for this fragment.
     */
    override fun onLogInInitiated() = Unit

    /**
     * We don't need to initiate log-out for this fragment.
     */
    override fun onLogOutInitiated() = Unit

    /**
     * Handles destroying the view for this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * If the user attempts to view an item on this view that requires an
     * internet connection, they will be shown a dialog.
     *
     * @return Always true, as the connection error dialog is shown.
     */
    override fun onWebViewItemRequiresConnection(): Boolean {
        connectionErrorDialog()
        return true
    }

    /**
     * Returns true only when offline and the item's screen is "native_app_support"
     * (case-insensitive), after showing the connection dialog. Every other case returns false.
     */
    override fun onMenuItemClicked(item: MenuItem): Boolean {
        if (!isOnline()) {
            if (item.action?.screen?.equals("native_app_support", ignoreCase = true) == true) {
                connectionErrorDialog()
                return true
            }
        }

        return false
    }

    override fun getAttachedActivity(): Activity? = activity

    private fun initMenuList() {
        context?.let {
            menuAdapter = MenuAdapter(it, this)
            requireView().findViewById<LinearRecyclerView>(moreInfoMenuGroupRecyclerView).adapter = menuAdapter
        }
    }

    private fun observeLiveData() {
        // Each loadMenuGroups call replaces the adapter's whole list of groups.
        viewModel.menuListLiveData.observe(viewLifecycleOwner, Observer { result -> menuAdapter.setMenuGroups(result) })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { handleError(it) })
    }
}
