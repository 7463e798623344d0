/*
 * Shows the passes available on one fare medium. The activity's intent supplies the medium; its
 * nickname and printed number fill the header, and its uuid is handed to the view model, which
 * loads the fares. The fragment then observes the view model's streams. Fares set the list
 * adapter, and display states switch the empty-state layout between loading, content, no-data and
 * error. Status pairs go to analytics, errors go to the base handler, and a flag moves
 * accessibility focus later. The view model must be assigned before any observer is registered.
 */
package co.tallato.manage.available_passes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.manage.FaresAdapter
import co.tallato.widgets.LinearDividerRecyclerView
import co.tallato.widgets.emptystateview.EmptyStateLayout
import javax.inject.Inject

class AvailablePassesFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    lateinit var viewModel: AvailablePassesViewModel

    companion object {
        fun newInstance() = AvailablePassesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(co.tallato.tgt.R.layout.fragment_available_passes, container, false)
    }

    override fun onInject() {
        // Fills the injected fields, such as the analytics adapter, from the application
        // component.
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "fare_media" parcelable the method returns here, so no view model is assigned,
        // nothing is loaded and no observer is registered.
        val fareMedium: FareMedium = activity?.intent?.getParcelableExtra("fare_media") ?: return
        view.findViewById<TextView>(R.id.textViewFareMediaNickname).text = fareMedium.nickname
        // The fare_medium_id string is used as a format pattern, with the printed card number as
        // its argument.
        view.findViewById<TextView>(R.id.textViewId).text =
                view.findViewById<TextView>(R.id.textViewId).context.getString(co.tallato.tgt.R.string.fare_medium_id)
                        .format(fareMedium.printedCardNumber)
        val availablePassViewModel = CustomerMobileApp.appComponent.getAvailablePassViewModel()
        // ViewModelProviders calls this factory only when the fragment has no stored
        // AvailablePassesViewModel yet. Otherwise it returns the stored one, and the instance just
        // taken from the app component goes unused.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // Any other requested class is refused, because the held instance can only be cast
                // to this type.
                if (modelClass != AvailablePassesViewModel::class.java) throw IllegalArgumentException(
                        "Unexpected argument: $modelClass")
                return availablePassViewModel as T
            }
        }).get(AvailablePassesViewModel::class.java)
        // Loading starts before the observers are attached. LiveData keeps its latest value, so
        // the Loading state set here still reaches the display observer when it subscribes.
        viewModel.getFares(fareMedium.uuid)
        observeViewModelLiveData()
    }

    private fun observeViewModelLiveData() {
        observeFaresLiveData()
        observeErrorLiveData()
        observeDisplayLiveData()
        observeAnalyticsLiveData()
        observeAccessibilityLiveData()
    }

    private fun observeAccessibilityLiveData() {
        viewModel.getAccessibilityLiveData().observe(this, Observer {
            // Move accessibility focus to the empty state once it has been shown
            view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.postDelayed({
                // After the five-second delay the fragment may no longer be attached, and then the
                // focus change is skipped.
                if (activity == null) return@postDelayed
                view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.isFocusable = true
                view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 5000)
        })
    }

    private fun observeAnalyticsLiveData() {
        viewModel.getAnalyticsStatusMessageLiveData().observe(this, Observer {
            analyticsPlatformAdapter.availablePassesLoaded(it.first, it.second)
        })
    }

    private fun observeDisplayLiveData() {
        viewModel.getDisplayLiveData().observe(this, Observer {
            // An error state is shown only when errorTextContent is non-null; its Int conversion
            // becomes the message argument.
            when (it) {
                is Display.EmptyState.Error -> it.errorTextContent?.toInt()?.let { error ->
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
                            .showError(
                                    it.errorImageDrawable,
                                    it.errorTextTitle,
                                    error
                            )
                }
                is Display.EmptyState.ShowNoData ->
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
                            .showError(it.drawable, getString(it.descriptionText), null,
                                    getString(co.tallato.tgt.R.string.use_tickets_go_back)) {
                                // The no-data action closes the hosting activity.
                                activity?.finish()
                            }
                is Display.EmptyState.ShowContent -> requireView()
                        .findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
                is Display.EmptyState.Loading ->
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showLoading(it.drawable,
                            it.title)
            }
        })
    }

    private fun observeErrorLiveData() {
        viewModel.errorLiveData.observe(this, Observer {
            handleError(it)
        })
    }

    private fun observeFaresLiveData() {
        // Each fares emission builds a new FaresAdapter instead of updating the existing one.
        viewModel.getFaresLiveData().observe(this, Observer { fares ->
            requireView().findViewById<LinearDividerRecyclerView>(R.id.recyclerViewFares)
                    .adapter = FaresAdapter(confHelper, fares)
        })
    }
}
