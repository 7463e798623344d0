/*
 * Shows the store's filter choices, loads them through StoreFiltersViewModel and sends the user on
 * to BuyTicketsActivityFragment with the chosen filters. onViewCreated builds the view model and
 * adapter, then subscribes to the display, error and filter LiveData. onOnline either turns the
 * intent's origin and destination stops into filters and navigates straight away, or asks the view
 * model for filters. Each filter list arrives in setFilterResult, which either navigates or shows
 * the list. A selection in the adapter, or a matched service level, goes back through
 * onFilterSelected and loads filters again. The appliedFilters, filterResults and
 * filterValuesBuilder fields are shared along this loop.
 */
package co.tallato.buy_tickets.filters

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.buy_tickets.BuyTicketsActivityFragment
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.sdk.post_body.AppliedFilter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_store_filter.*

class StoreFiltersFragment : BaseMvvmFragment(), StoreFiltersAdapter.SelectionCallback {

    // Created in onViewCreated and read by findLevel and setFilterResult, so no filter result can
    // be handled before the view exists.
    private lateinit var adapter: StoreFiltersAdapter

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    // Filled from intent extras in onCreate, and null when the extra is absent or no activity is
    // attached.
    private var fareMediumId: String? = null
    private var originStopId: String? = null
    private var destinationStopId: String? = null
    private var categoryName: String? = null
    // Read from the host activity on each filter result, then replaced by the value that
    // confHelper.getServiceLevelUUID maps it to.
    private var serviceLevelUuid: String? = null
    private var categoryUuid: String? = null
    // Holds the breadcrumb text passed to the products fragment, and is reused and cleared on each
    // build.
    private val filterValuesBuilder = StringBuilder()

    private var filterResults: List<FilterResult> = arrayListOf()
    // Replaced by the adapter's list in onFilterSelected, and appended to with the stop filters in
    // onOnline.
    private var appliedFilters: MutableList<AppliedFilter> = arrayListOf()

    lateinit var viewModel: StoreFiltersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps these fields across configuration changes instead of reading
        // the intent again.
        retainInstance = true
        setHasOptionsMenu(true)
        activity?.intent?.apply {
            fareMediumId = getStringExtra("fareMediumId")
            originStopId = getStringExtra("gtfs_origin_stop_id")
            destinationStopId = getStringExtra("gtfs_destination_stop_id")
            categoryName = getStringExtra("categoryName")
        }
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store_filter, container, false)
    }

    // Joins every non-empty applied value, in result order, with " > ". For example, values
    // "Adult", "" and "Monthly" give "Adult > Monthly". Results whose appliedFilters is null add
    // nothing.
    private fun buildFilterValues() {
        filterValuesBuilder.setLength(0)
        for (filterResult in filterResults) {
            filterResult.appliedFilters?.forEach { appliedFilter ->
                if (!TextUtils.isEmpty(appliedFilter.value)) {
                    val filterValue = appliedFilter.value
                    if (filterValuesBuilder.isEmpty()) {
                        filterValuesBuilder.append(filterValue)
                    } else {
                        filterValuesBuilder.append(" > ").append(filterValue)
                    }
                }
            }
        }
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    fun showNetworkConnectionErrorView() {
        if (!isPassRepurchaseUUIDEmpty) {
            (activity as BuyTicketsActivity).supportActionBar!!.hide()
        }

        emptyStateLayout.showError(
            R.drawable.error_material,
            R.string.network_connectivity_error,
            R.string.network_connectivity_error_message
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory hands back this one injected instance. ViewModelProviders caches the model
        // for this owner, so later calls reuse it.
        val storeFiltersViewModel = CustomerMobileApp.appComponent.storeFiltersViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                if (modelClass == StoreFiltersViewModel::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    return storeFiltersViewModel as T
                }
                // Any other class is refused, because this factory can only supply
                // StoreFiltersViewModel.
                throw IllegalArgumentException("Unexpected argument: $modelClass")
            }

        }).get(StoreFiltersViewModel::class.java)

        // The adapter needs a Context, so a detached fragment fails here with a
        // NullPointerException.
        activity!!.let { activity ->
            adapter = StoreFiltersAdapter(
                activity,
                confHelper,
                analyticsPlatformAdapter,
                this
            )
        }

        recyclerView.run {
            // The qualifier is needed because inside run, a bare `adapter` would mean the
            // RecyclerView's own property.
            adapter = this@StoreFiltersFragment.adapter
            preserveFocusAfterLayout = true
        }
        // Registered last, because setFilterResult uses the adapter created above.
        registerObservers()
    }

    /**
     * Some clients require levels under each category. The levels are added to the filter list
     * response without any attribute marking them as a different type, so a level shows up as an
     * attribute value under the category filter.
     *
     * To handle it, we check which level the user selected for the current category and, if the
     * same level exists in the response, apply it as a filter to fetch the tickets.
     */
    private fun findLevel(filterResults: List<FilterResult>) {
        // Snapshot of the adapter's filters before any level is applied, compared against them
        // after the loop.
        val appliedBefore = adapter.getAppliedFilters().map { it.copy() }
        for (i in filterResults.indices) {
            val filterResult = filterResults[i]
            // A filter result with null values throws here.
            val values = filterResult.values!!
            for (value in values) {
                // Every value in every result whose uuid matches the mapped service level is
                // applied. A later match for the same filter result reaches the adapter after an
                // earlier one.
                if (value.uuid == serviceLevelUuid) {
                    val appliedFilter = AppliedFilter(
                        "",
                        "",
                        filterResult.uuid,
                        value.uuid,
                        categoryUuid,
                        filterResult.type,
                        filterResult.name,
                        ""
                    )
                    adapter.setAppliedFilter(filterResult, appliedFilter)
                }
            }
        }
        // Runs only when applying the level changed the adapter's filters, so the same selection
        // is not fetched again.
        if (adapter.getAppliedFilters() != appliedBefore) {
            onFilterSelected(adapter.getAppliedFilters())
        }
    }

    // True when the activity's repurchaseProductUuid is null or empty. The activity must be a
    // BuyTicketsActivity.
    private val isPassRepurchaseUUIDEmpty: Boolean get() = TextUtils.isEmpty((activity as BuyTicketsActivity).repurchaseProductUuid)
    // True only when both productUuid and fareId are null or empty. If either one is set, the
    // filter list is skipped.
    private val isUUIDEmpty: Boolean get() = TextUtils.isEmpty((activity as BuyTicketsActivity).productUuid) && TextUtils.isEmpty((activity as BuyTicketsActivity).fareId)


    /**
     * Navigate to the products fragment with back stack enabled.
     * Used for normal flow.
     */
    private fun navigateToProductsFragmentWithBackStack() {
        // Rebuilt here so the breadcrumb matches the current filterResults.
        buildFilterValues()

        val fragment: BuyTicketsActivityFragment =
            BuyTicketsActivityFragment.newInstance(appliedFilters, filterValuesBuilder.toString())

        // The filter screen is hidden, not removed, and the transaction is named "FILTER", so Back
        // pops the products fragment and shows the filters again.
        fragmentManager!!
            .beginTransaction()
            .hide(this)
            .add(R.id.fragmentContainer, fragment)
            .addToBackStack("FILTER")
            .commit()
    }

    /**
     * Navigate to products fragment without back stack.
     * Used when a product UUID is already set, when there are no filters,
     * or when origin and destination stops are given.
     */
    private fun navigateToProductsFragmentWithoutBackStack() {

        // A non-empty category name from the intent is used as the title. Otherwise the builder's
        // current text is used; it is not rebuilt here, so it is empty if no build has run yet.
        val fragment: BuyTicketsActivityFragment = if (categoryName.isNullOrEmpty()) {
            BuyTicketsActivityFragment.newInstance(appliedFilters, filterValuesBuilder.toString())
        } else {
            BuyTicketsActivityFragment.newInstance(appliedFilters, categoryName!!)
        }

        // Without a back stack entry, Back does not return to this filter screen.
        fragmentManager!!.beginTransaction()
            .hide(this)
            .add(R.id.fragmentContainer, fragment)
            .disallowAddToBackStack()
            .commit()
    }

    private fun registerObservers() {
        viewModel.apply {
            // Only the fetching state shows the loading view, and every other state shows the
            // content.
            displayStatus.observe(viewLifecycleOwner, Observer {
                when (it) {
                    StoreFiltersViewModel.DisplayState.FETCHING_FILTERS -> {
                        emptyStateLayout.showLoading(
                            R.drawable.box_material, R.string.loading
                        )
                    }

                    else -> {
                        emptyStateLayout.showContent()
                    }
                }
            })
            errorLiveData.observe(viewLifecycleOwner, {
                handleError(it)
            })
            filtersLiveData.observe(viewLifecycleOwner, {
                // Null emissions are ignored, so the last shown list stays in place.
                it?.let {
                    setFilterResult(it)
                }

            })
        }
    }

    private fun setFilterResult(filterResults: List<FilterResult>) {
        serviceLevelUuid = (activity as BuyTicketsActivity).serviceLevel

        // When the activity already carries a product, fare or repurchase id, no filter list is
        // shown at all.
        if (!isUUIDEmpty || !isPassRepurchaseUUIDEmpty) {
            // Navigate to ProductsFragment without back stack
            navigateToProductsFragmentWithoutBackStack()
        } else {
            emptyStateLayout.showContent()
            if (!filterResults.isNullOrEmpty()) {
                this.filterResults = filterResults

                adapter.setResults(filterResults)

                // True when every result already carries applied filters. For example, two results
                // that both have non-null appliedFilters lead straight to the products fragment.
                // Because the list is non-empty here, all() cannot be vacuously true.
                val isCategoryServiceLevel =
                    this.filterResults.all { it.appliedFilters != null }

                if (isCategoryServiceLevel) {
                    // Navigate to the ProductsFragment with back stack.
                    navigateToProductsFragmentWithBackStack()
                } else if (!serviceLevelUuid.isNullOrEmpty()) {
                    // If the mapping returns null or empty, no level is applied and the list
                    // simply stays on screen.
                    val id = confHelper.getServiceLevelUUID(serviceLevelUuid)
                    if (!id.isNullOrEmpty()) {
                        serviceLevelUuid = confHelper.getServiceLevelUUID(serviceLevelUuid)
                        findLevel(filterResults)
                    }
                }
            } else {
                // An empty list means there is nothing to choose, so the products fragment opens
                // directly.
                this.filterResults = filterResults
                // Navigate to the ProductsFragment without backstack.
                navigateToProductsFragmentWithoutBackStack()
            }
            // Reported as success for every result that reaches this branch, but not for the early
            // navigation above.
            analyticsPlatformAdapter.filterLoadingCompleted("success", "")
        }

    }

    // All parameters are ignored; the same inline connectivity error is shown instead of a dialog.
    override fun connectionErrorDialog(
        positiveTextId: Int,
        enableNegativeAction: Boolean,
        negativeTextId: Int,
        finishOnDismiss: Boolean,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        emptyStateLayout.showError(
            R.drawable.error_material,
            R.string.network_connectivity_error,
            R.string.network_connectivity_error_message
        )
    }

    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        // When finishActivity is true, tapping the button closes the host activity.
        emptyStateLayout.showError(R.drawable.error_material, title, errorMsg, "Ok") {
            if (finishActivity) {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
    }

    override fun onOnline() {
        // Both stops must be present. They are then sent as filters, and filter loading is
        // skipped.
        if (originStopId != null && destinationStopId != null) {
            appliedFilters.add(
                AppliedFilter(
                    "gtfs_origin_stop_id", originStopId!!, "",
                    "", "", "", "", ""
                )
            )
            appliedFilters.add(
                AppliedFilter(
                    "gtfs_destination_stop_id", destinationStopId!!,
                    "", "", "", "", "", ""
                )
            )
            navigateToProductsFragmentWithoutBackStack()
        } else {
            // On the first call appliedFilters is still empty, so the unfiltered list is
            // requested.
            viewModel.loadFilters(appliedFilters, fareMediumId)
        }
    }

    override fun onOffline() {
        val activity: BuyTicketsActivity = activity as BuyTicketsActivity

        // The bar is shown first, and showNetworkConnectionErrorView hides it again when a
        // repurchase id is set.
        activity.supportActionBar!!.show()
        showNetworkConnectionErrorView()
    }

    // Reached from the adapter's selection callback and from findLevel. The new list arrives later
    // through filtersLiveData into setFilterResult.
    override fun onFilterSelected(appliedFilters: MutableList<AppliedFilter>) {
        this.appliedFilters = appliedFilters
        viewModel.loadFilters(appliedFilters, fareMediumId)
    }
}
