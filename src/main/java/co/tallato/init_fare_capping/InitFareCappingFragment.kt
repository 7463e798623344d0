/*
 * Shows the fare caps of one fare medium. onCreate gets InitFareCappingViewModel from the app
 * component through a custom factory. onViewCreated reads the FareMedium argument, fills in the
 * nickname and card number, attaches the adapter, subscribes to fareCappingData and then asks the
 * view model to load caps for that medium's id. Each Result that arrives goes through
 * loadFareCapping, which drives emptyStateLayout between loading, error, empty and list states,
 * and logs success or failure to analytics. The connection and default error dialog overrides also
 * draw into emptyStateLayout instead of popping dialogs.
 */
package co.tallato.init_fare_capping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.InfoMenuBaseFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import co.tallato.tgt.R
import kotlinx.android.synthetic.main.fragment_init_fare_capping.*
import javax.inject.Inject

class InitFareCappingFragment : InfoMenuBaseFragment() {

    override fun getScreenName(): String {
        return "init_fare_capping"
    }

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var fareCappingAdapter: InitFareCappingAdapter

    lateinit var viewModel: InitFareCappingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so it survives configuration changes. The
        // factory builds only InitFareCappingViewModel and throws for any other class.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(classReference: Class<T>): T {
                if (classReference == InitFareCappingViewModel::class.java) {
                    return CustomerMobileApp.appComponent.getInitFareCappingViewModel() as T
                } else {
                    throw IllegalArgumentException("Unexpected argument: $classReference")
                }
            }
        })[InitFareCappingViewModel::class.java]

        // The info menu item appears only when configuration enables it for this screen.
        if (confHelper.isInfoIconEnabledFor("init_fare_capping")) {
            setHasOptionsMenu(true)
            optionsMenuEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_init_fare_capping, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the key that newInstance writes. If the argument is null, no text is set, no
        // adapter is attached and nothing is loaded or observed.
        val args = arguments?.getParcelable<FareMedium>("FareMedium")

        args?.let {
            textViewFareMediaNickname.text = args.nickname
            textViewId.text = String.format(getString(R.string.fare_medium_id), args.printedCardNumber)

            fareCappingAdapter = InitFareCappingAdapter(confHelper)
            recyclerViewFareCapping.adapter = fareCappingAdapter

            // Bound to the view lifecycle so the observer is dropped with the view. It is
            // registered before the load call so that results from that call are received. Null
            // results are ignored.
            viewModel.fareCappingData.observe(viewLifecycleOwner, Observer { result ->
                result?.let { loadFareCapping(it) }
            })
            viewModel.loadFareCappings(args.fareMediumId)
        }
    }

    /**
     * showContent resets the layout first, so each new result replaces whatever state the previous
     * one left.
     */
    private fun loadFareCapping(result: Result<InitFareCappingData>) {
        val emptyStateLayout = this.emptyStateLayout
        emptyStateLayout.showContent()
        when (result) {
            is Result.Success -> {
                analyticsPlatformAdapter.fareCappingLoaded("success", "")
                // A success with null data or an empty list shows the empty state, whose button
                // finishes the host activity.
                if (result.data?.fareCappingList.isNullOrEmpty()) {
                    emptyStateLayout.showError(R.drawable.available_passes_empty_state,
                        getString(R.string.fare_capping_unavailable), null, getString(R.string.use_tickets_go_back)
                    ) { activity?.finish() }
                } else {
                    fareCappingAdapter.submitList(result.data?.fareCappingList)
                }
            }
            is Result.Failure -> {
                // Only the first error is logged and handled. first() throws on an empty list, so
                // a failure must carry at least one error.
                val error = result.bmError.first()
                analyticsPlatformAdapter.fareCappingLoaded(
                    "failure",
                    error.message ?: ""
                )
                handleError(error)
            }
            is Result.Loading -> {
                emptyStateLayout.showLoading()
            }
        }
    }

    /**
     * All button and dismissal arguments are ignored. Connection errors show as a fixed inline
     * error state.
     */
    override fun connectionErrorDialog(positiveTextId: Int, enableNegativeAction: Boolean, negativeTextId: Int, finishOnDismiss: Boolean, positiveAction: () -> Unit, negativeAction: () -> Unit) {
        emptyStateLayout.showError(R.drawable.error_material, R.string.change_password_popup_conErrorTitle,
            R.string.change_password_Popup_con_error_body)
    }

    /**
     * The title and finishActivity are ignored. Only errorMsg is shown inside the layout.
     */
    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        emptyStateLayout.showError(R.drawable.error_material, R.string.popup_error, errorMsg)
    }

    override fun showAboutScreenDialog() {
        // Prefers the title passed to the host activity and falls back to the default fare capping
        // title.
        val title = activity?.intent?.getStringExtra("title")
                ?: getString(R.string.fare_capping_title)
        showDialog(getString(R.string.info_alert_title, title),
            getString(R.string.info_message_init_fare_capping_screen),
            getString(R.string.ok)
        )
    }

    companion object {
        /**
         * Stores the fare medium under "FareMedium" even when it is null. In that case
         * onViewCreated skips all setup.
         */
        fun newInstance(fareMedium: FareMedium?): InitFareCappingFragment {
            val fragment = InitFareCappingFragment()
            val args = Bundle()
            args.putParcelable("FareMedium", fareMedium)
            fragment.arguments = args
            return fragment
        }
    }
}
