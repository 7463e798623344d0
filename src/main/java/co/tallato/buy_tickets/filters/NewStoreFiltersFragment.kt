/*
 * A store filter screen that fetches filter results for the user's current selections and either
 * lists them or moves on to the product list. Intent extras are read in onCreate, observers are
 * bound in onViewCreated, and onOnline picks one of three paths. If origin and destination stop
 * ids are present, it jumps straight to products. If the fragment has arguments, it is a nested
 * filter screen: it shows a header for the chosen value, then applies that value. Otherwise it
 * simply loads filters. The appliedFilters list is shared state: selections edit it in place, each
 * reload sends it to the view model, and it is handed to the product fragment.
 */
package co.tallato.buy_tickets.filters

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.buy_tickets.BuyTicketsActivityFragment
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.domain.model.store.filter.Value
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.postDelay
import com.bumptech.glide.Glide

class NewStoreFiltersFragment : BaseMvvmFragment() {

  /**
   * One tag is used for both back-stack entries this fragment adds, so popping returns to a filter
   * screen.
   */
  private val backStackTag = "FILTER"
  private lateinit var viewModel: StoreFiltersViewModel
  private lateinit var filtersAdapter: NewFiltersAdapter
  /**
   * This buffer is reused; buildFilterValues resets it, while
   * navigateToProductsFragmentWithoutBackStack reads whatever it last held.
   */
  private val filterValuesBuilder = StringBuilder()
  /**
   * Order matters, because setAppliedFilter trims every entry after a category filter's position.
   */
  private var appliedFilters = mutableListOf<AppliedFilter>()
  private var filterResults: List<FilterResult> = listOf()
  private var fareMediumId: String? = null
  private var gtfsOriginStopId: String? = null
  private var gtfsDestinationStopId: String? = null
  private var categoryName: String? = null
  /**
   * Keeps onOnline from adding the stop filters again each time connectivity returns.
   */
  private var stopFiltersApplied = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The retained instance keeps appliedFilters and the other fields across configuration
    // changes.
    retainInstance = true
    setHasOptionsMenu(true)
    activity?.intent?.let { intent ->
      fareMediumId = intent.getStringExtra("fareMediumId")
      gtfsOriginStopId = intent.getStringExtra("gtfs_origin_stop_id")
      gtfsDestinationStopId = intent.getStringExtra("gtfs_destination_stop_id")
      categoryName = intent.getStringExtra("categoryName")
    }
    // The view model comes from the app component, so a custom factory is needed; asking it for
    // any other class throws.
    val viewModelProvider = ViewModelProviders.of(this, object: ViewModelProvider.Factory {
      override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        return if (modelClass == StoreFiltersViewModel::class.java) {
          return CustomerMobileApp.appComponent.getStoreFiltersViewModel() as T
        }
        else {
          throw IllegalArgumentException("Unexpected argument: $modelClass")
        }
      }
    })
    viewModel = viewModelProvider[StoreFiltersViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.second_level_filter_fragment, container, false)

  override fun onInject() {
    CustomerMobileApp.component.inject(this)
  }

  /**
   * Joins the non-empty values of every applied filter in every result with " > ". For example,
   * values "Bus" and "Monthly" give "Bus > Monthly". Results whose appliedFilters is null add
   * nothing.
   */
  private fun buildFilterValues() {
    filterValuesBuilder.setLength(0)
    filterResults.forEach { filterResult ->
      filterResult.appliedFilters?.forEach { appliedFilter ->
        if (!TextUtils.isEmpty(appliedFilter.value)) {
          val filterValue = appliedFilter.value
          if (filterValuesBuilder.isEmpty()) {
            filterValuesBuilder.append(filterValue)
          }
          else {
            filterValuesBuilder.append(" > ")
            filterValuesBuilder.append(filterValue)
          }
        }
      }
    }
  }

  /**
   * Clearing empties the whole selection and fetches the first level again.
   */
  private fun clearFilterListener() {
    appliedFilters.clear()
    loadFilters()
  }

  private fun filterClickListener(filterResult: FilterResult, appliedFilter: AppliedFilter) {
    setAppliedFilter(filterResult, appliedFilter)
    loadFilters()
  }

  /**
   * Returns the Value whose uuid equals appliedFilter.filterValue, or null when filterResult is
   * null or nothing matches. A null appliedFilter throws once values holds an element to compare.
   */
  private fun getValue(filterResult: FilterResult?, appliedFilter: AppliedFilter?): Value? {
    return if (filterResult == null) {
      null
    }
    else {
      return filterResult.values?.find { value -> value.uuid == appliedFilter!!.filterValue }
    }
  }

  private fun isPassRepurchaseUUIDEmpty(): Boolean {
    return TextUtils.isEmpty((activity as BuyTicketsActivity).repurchaseProductUuid)
  }

  /**
   * This is true only when both productUuid and fareId are empty. The host activity must be a
   * BuyTicketsActivity, or the cast throws.
   */
  private fun isUUIDEmpty(): Boolean {
    return TextUtils.isEmpty((activity as BuyTicketsActivity).productUuid) && TextUtils.isEmpty(
      (activity as BuyTicketsActivity).fareId
    )
  }

  /**
   * When offline, the error state is shown and no request is sent.
   */
  private fun loadFilters() {
    if (!isOnline()) {
      showError()
    }
    else {
      viewModel.loadFilters(appliedFilters, fareMediumId)
    }
  }

  /**
   * Rebuilds the breadcrumb and adds the product fragment over this hidden one, so Back reveals
   * this screen again.
   */
  private fun navigateToProductsFragmentWithBackStack() {
    buildFilterValues()
    val fragment = BuyTicketsActivityFragment.newInstance(
      appliedFilters, filterValuesBuilder.toString()
    )
    fragmentManager?.beginTransaction()
      ?.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
      ?.hide(this@NewStoreFiltersFragment)
      ?.add(R.id.fragmentContainer, fragment)
      ?.addToBackStack(backStackTag)
      ?.commit()
  }

  /**
   * Because no back-stack entry is added, Back does not return to this screen.
   */
  private fun navigateToProductsFragmentWithoutBackStack() {
    val fragment: BuyTicketsActivityFragment = BuyTicketsActivityFragment.newInstance(
      appliedFilters, filterValuesBuilder.toString()
    )
    fragmentManager?.beginTransaction()
      ?.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
      ?.hide(this@NewStoreFiltersFragment)
      ?.add(R.id.fragmentContainer, fragment)
      ?.disallowAddToBackStack()
      ?.commit()
  }

  private fun onFilterSelected(
    filterResult: FilterResult, appliedFilter: AppliedFilter, hasNext: Boolean
  ) {
    // A leaf value is applied and reloaded here, while a value with children opens a nested filter
    // screen.
    if (!hasNext) {
      filterClickListener(filterResult, appliedFilter)
    }
    else {
      // The nested instance receives the chosen filter and its result, and reads them in onOnline.
      fragmentManager?.beginTransaction()
        ?.hide(this@NewStoreFiltersFragment)
        ?.setCustomAnimations(
          R.anim.zoom_in, R.anim.zoom_in, R.anim.zoom_out, R.anim.zoom_out
        )
        ?.addToBackStack(backStackTag)
        ?.replace(
          R.id.fragmentContainer, newInstance(appliedFilter, filterResult)
        )
        ?.commit()
    }
  }

  private fun registerObservers() {
    // Shows a loading state only while fetching; every other state shows the content.
    viewModel.displayStatus.observe(viewLifecycleOwner, Observer { displayState ->
      if (displayState == StoreFiltersViewModel.DisplayState.FETCHING_FILTERS) {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).apply {
          showLoading(R.drawable.box_material, R.string.loading)
          visibility = View.VISIBLE
        }
      }
      else {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
      }
    })
    viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { e ->
      handleError(e)
    })
    // Null emissions are ignored.
    viewModel.filtersLiveData.observe(viewLifecycleOwner, Observer { result ->
      result?.let {
        setFilterResult(it)
      }
    })
  }

  private fun setAppliedFilter(filterResult: FilterResult, appliedFilter: AppliedFilter) {
    // Entries with the same filterUuid are updated in place; only a new filterUuid is appended.
    // Picking another value for an already chosen filter therefore keeps one entry per filter.
    val appliedFilterFromList = appliedFilters.filter { filter ->
      filter.filterUuid == appliedFilter.filterUuid
    }
    appliedFilterFromList.forEach { filter ->
      filter.filterValue = appliedFilter.filterValue
      filter.value = appliedFilter.value
      filter.uuid = appliedFilter.uuid
    }
    if (appliedFilterFromList.isEmpty()) {
      appliedFilters.add(appliedFilter)
    }
    // Selecting a category drops the filters applied after it.
    filterResult.appliedFilters?.let { resultList ->
      if (filterResult.type.equals("category", ignoreCase = true)) {
        if (resultList.isNotEmpty()) {
          for (index: Int in appliedFilters.indices) {
            val selectedFilter = appliedFilters[index]
            if (selectedFilter.filterUuid == filterResult.uuid) {
              appliedFilters.subList(index + 1, appliedFilters.size).clear()
              break
            }
          }
        }
      }
    }
  }

  private fun setFilterResult(list: List<FilterResult>) {
    val mutableList = list.toMutableList()
    val filter = arguments?.getParcelable<AppliedFilter>("appliedFilters")
    // A nested filter screen drops the first result.
    if (filter != null) {
      mutableList.removeAt(0)
    }
    this@NewStoreFiltersFragment.filterResults = mutableList
    // The list is shown only when there is no product, fare or repurchase id and the results are
    // non-empty; otherwise the code goes straight to products.
    if (isUUIDEmpty() && isPassRepurchaseUUIDEmpty() &&
      filterResults.isNotEmpty()
    ) {
      // When every result already has applied filters, the product list is pushed, but the adapter
      // is still built so the list is ready when the user goes back.
      if (!filterResults.any { it.appliedFilters == null }) {
        navigateToProductsFragmentWithBackStack()
      }
      filtersAdapter = NewFiltersAdapter(
        confHelper, filterResults, ::onFilterSelected, ::clearFilterListener
      )
      requireView().findViewById<LinearRecyclerView>(R.id.recyclerView).apply {
        adapter = filtersAdapter
      }
      requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
    }
    else {
      navigateToProductsFragmentWithoutBackStack()
    }
  }

  /**
   * Observers are tied to viewLifecycleOwner, so they are registered again for each new view.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    registerObservers()
  }

  /**
   * Shows the error in the empty state layout instead of a dialog.
   */
  override fun showDefaultErrorDialog(
    title: String?, errorMsg: String?, finishActivity: Boolean
  ) {
    // The error's action finishes the activity only when finishActivity is set.
    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showError(
      R.drawable.error_material, title, errorMsg, ""
    ) {
      if (finishActivity) {
        activity?.finish()
      }
    }
  }

  override fun onOnline() {
    super.onOnline()
    // Both stop ids are needed; the stop filters are then sent without any filter list being
    // shown.
    if (gtfsOriginStopId != null && gtfsDestinationStopId != null) {
      if (stopFiltersApplied) return
      stopFiltersApplied = true
      // The stop id goes in the second constructor slot, and every other field is an empty string.
      appliedFilters.add(
        AppliedFilter(
          "gtfs_origin_stop_id", gtfsOriginStopId!!, "", "", "", "", "", ""
        )
      )
      appliedFilters.add(
        AppliedFilter(
          "gtfs_destination_stop_id", gtfsDestinationStopId!!, "", "", "", "", "", ""
        )
      )
      navigateToProductsFragmentWithoutBackStack()
    }
    else if (arguments?.getParcelable<AppliedFilter?>("appliedFilters") != null) {
      val appliedFilter = arguments?.getParcelable<AppliedFilter>("appliedFilters")
      val filterResult = arguments?.getParcelable<FilterResult>("result")
      requireView().findViewById<TextView>(R.id.tvFilterName).text =
        getValue(filterResult, appliedFilter)?.value
      requireView().findViewById<TextView>(R.id.tvShortDescription).text = if (!TextUtils.isEmpty(
          getValue(filterResult, appliedFilter)?.shortDescription
        )
      ) getValue(filterResult, appliedFilter)?.shortDescription else ""
      if (TextUtils.isEmpty(getValue(filterResult, appliedFilter)?.imageUrl)) {
        requireView().findViewById<ImageView>(R.id.filterLogo).apply {
          visibility = View.INVISIBLE
        }
      }
      else {
        Glide.with(context).load(
          getValue(filterResult, appliedFilter)?.imageUrl
        ).animate(android.R.anim.fade_in)
          .into(requireView().findViewById<ImageView>(R.id.filterLogo))
        requireView().findViewById<ImageView>(R.id.filterLogo).apply {
          visibility = View.VISIBLE
        }
      }
      requireView().findViewById<View>(R.id.filterLayout).apply {
        visibility = View.VISIBLE
      }
      // After 200 ms, the parent's selection is applied, which triggers a reload for the next
      // level.
      postDelay(200) {
        if ((appliedFilter != null) && (filterResult != null)) {
          filterClickListener(filterResult, appliedFilter)
        }
      }
      requireView().findViewById<ImageView>(R.id.close).apply {
        setOnClickListener {
          // Closing pops this nested screen off the back stack.
          fragmentManager?.popBackStack()
        }
      }
    }
    else {
      // On a first-level screen, the empty state is hidden; after 200 ms the header is hidden and
      // filters are loaded.
      requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).apply {
        visibility = View.INVISIBLE
      }
      postDelay(200) {
        requireView().findViewById<View>(R.id.filterLayout).apply {
          visibility = View.GONE
        }
        loadFilters()
      }
    }
  }

  private fun showError() {
    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showError(
      R.drawable.error_material, R.string.network_connectivity_error, R.string.network_connectivity_error_message
    )
  }

  override fun onOffline() {
    super.onOffline()
    connectionErrorDialog()
  }

  companion object {

    /**
     * Creates a new instance for the given filter and its result.
     */
    fun newInstance(
      filter: AppliedFilter?, filterResult: FilterResult
    ): NewStoreFiltersFragment {
      // The arguments use the keys "appliedFilters" and "result", which onOnline and
      // setFilterResult read; a non-null filter marks the screen as nested.
      val fragment = NewStoreFiltersFragment()
      val bundle = Bundle()
      bundle.putParcelable("appliedFilters", filter)
      bundle.putParcelable("result", filterResult)
      fragment.arguments = bundle
      return fragment
    }
  }
}
