/*
 * Shows the paged transaction history of one fare medium passed in the fragment arguments, and
 * reports screen-load success or failure to analytics. After the view is created, it builds the
 * view model, reads the fare medium, wires the list and its scroll listener, requests page 0 and
 * then subscribes to the view model's error, display and transaction streams. Each page the view
 * model delivers is appended to a list held by the fragment and resubmitted to the adapter. The
 * pageIndex and loading fields together gate further requests made by scrolling to the end, while
 * error displays can retry the current page or close the activity.
 */
package co.tallato.card_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.Transaction
import kotlinx.android.synthetic.main.fragment_card_history.*
import javax.inject.Inject

class CardHistoryFragment : BaseMvvmFragment() {

    /**
     * Set only from the "fareMedia" argument; while it is null, no load request is made.
     */
    private var fareMedium: FareMedium? = null
    /**
     * Zero-based page last requested; the scroll listener bumps it before each further load, and
     * retry reuses it.
     */
    private var pageIndex = 0
    /**
     * While set, the scroll listener makes no new request; it is cleared only when a ProgressBar
     * display that is not visible arrives through setLoading.
     */
    private var loading = false
    /**
     * Accumulates every page received, in arrival order, so the adapter always gets the whole
     * history so far.
     */
    private val transactions: MutableList<Transaction> = ArrayList()

    /**
     * Requests a page without touching the loading flag or progress bar, unlike loadTransactions;
     * used for page 0.
     */
    private fun initialLoadTransactions(pageIndex: Int) {
        fareMedium?.fareMediumId?.let {
            viewModel.getTransactionsList(it,pageIndex)
        }
    }

    /**
     * Marks loading and shows the progress bar before asking the view model, so further scroll
     * events don't request another page meanwhile.
     */
    private fun loadTransactions(pageIndex: Int) {
        fareMedium?.fareMediumId?.let {
            loading = true
            setLoading(loading)
            viewModel.getTransactionsList(it,pageIndex)
        }
    }


    private fun observeData() {
        observeErrorLiveData()
        observeDisplayLiveData()
        observeTransactionLiveData()
    }

    /**
     * Offline, any emission, null included, shows the offline empty layout; online, a non-null
     * error logs a failure event with its message, or an empty one, and goes to handleError.
     */
    private fun observeErrorLiveData() {
        viewModel.errorLiveData.observe(this, Observer { error ->
            if (isOnline()){
                if (error != null) {
                    analyticsPlatformAdapter.cardHistoryScreenLoaded("failure", error.message ?: "")
                    handleError(error)
                }
            }else{
                viewModel.showOfflineEmptyLayout()
            }

        })
    }


    private fun observeDisplayLiveData() {
        viewModel.displayLiveData.observe(this, Observer { display ->
            display.let {
                if(it is Display.ProgressBar){
                    setLoading(it.visibility == View.VISIBLE)
                }
                else  if (it is Display.EmptyState.Loading) {
                    emptyStateLayout.showLoading(
                        co.tallato.tgt.R.drawable.available_passes_empty_state,
                        co.tallato.tgt.R.string.loading
                    )
                }
                else if (it is Display.EmptyState.Error) {
                    /*A failure analytic event is generated if EmptyState (No data page) occurs*/
                    analyticsPlatformAdapter.cardHistoryScreenLoaded("failure","")
                    emptyStateLayout?.showError(
                        it.errorImageDrawable,
                        getString(it.errorTextTitle),
                        it.errorTextContent?.toInt()?.let { content -> getString(content) },
                        it.errorButtonText?.toInt()?.let { button -> getString(button) }
                    ) { _ ->

                        when(it.errorButtonText?.toInt()) {
                            co.tallato.tgt.R.string.autoload_retry -> {
                                if (pageIndex == 0) {
                                    initialLoadTransactions(pageIndex)
                                } else {
                                    loadTransactions(pageIndex)
                                }
                            }
                            co.tallato.tgt.R.string.use_tickets_go_back ->{
                                activity?.finish()
                            }
                        }
                    }
                }
                else if (it is Display.EmptyState.ShowContent) {
                    emptyStateLayout.showContent()
                    /*A success analytic event is generated if content is shown*/
                    analyticsPlatformAdapter.cardHistoryScreenLoaded("success","")
                }
            }
        })
    }

    private fun observeTransactionLiveData() {
        viewModel.transactionsLiveData.observe(this, Observer {transactions ->
            loadTransactionsToAdapter(transactions)
        })
    }

    @Inject
    lateinit var viewModel: CardHistoryViewModel

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private fun setLoading(loading: Boolean) {
        this.loading = loading
        // Uses View.GONE rather than INVISIBLE when not loading.
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setRecyclerViewAndPageIndex() {
        recyclerViewTransactions?.adapter = cardHistoryAdapter
        recyclerViewTransactions?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 20 items lastItemIndex is 19; scrolling down until position 19 is
                // visible, with no load running, raises pageIndex from 0 to 1 and requests page 1.
                // Upward scrolls never trigger, and an empty adapter gives -1, which no visible
                // position matches.
                val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()
                val lastItemIndex = cardHistoryAdapter.itemCount - 1
                if (lastVisiblePosition != null && lastVisiblePosition == lastItemIndex && dy > 0) {
                    if (!loading) {
                        pageIndex++
                        loadTransactions(pageIndex)
                    }
                }
            }
        })
    }

    fun loadTransactionsToAdapter(transactionsList: List<Transaction>?) {
        // Each emission is appended, so a page delivered twice is listed twice.
        transactions.addAll(transactionsList!!)
        // A new list instance, since ListAdapter ignores a list it already holds
        cardHistoryAdapter.submitList(transactions.toList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(co.tallato.tgt.R.layout.fragment_card_history, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * The view model must be set before any load or observer, and fareMedium before the first
     * load, or initialLoadTransactions finds no id and does nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cardHistoryViewModel = CustomerMobileApp.appComponent.getCardHistoryViewModel()
        // The factory hands back the instance from the app component, and only for
        // CardHistoryViewModel; any other requested class throws. The result replaces the injected
        // viewModel.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass != CardHistoryViewModel::class.java) {
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
                return cardHistoryViewModel as T
            }
        }).get(CardHistoryViewModel::class.java)
        this.arguments?.getParcelable<FareMedium>("fareMedia")?.let {
            this.fareMedium = it
        }
        textViewFareMediaNickname?.text = fareMedium?.nickname
        textViewId?.text = String.format(getString(co.tallato.tgt.R.string.fare_medium_id), fareMedium?.printedCardNumber)
        setRecyclerViewAndPageIndex()
        initialLoadTransactions(pageIndex)
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Inject
    lateinit var cardHistoryAdapter: CardHistoryAdapter

    companion object {
        fun newInstance(fareMedium: FareMedium?): CardHistoryFragment {
            val args = Bundle()
            // Stored under the same "fareMedia" key onViewCreated reads; with a null fare medium
            // the screen never requests transactions.
            args.putParcelable("fareMedia", fareMedium)
            val fragment = CardHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
