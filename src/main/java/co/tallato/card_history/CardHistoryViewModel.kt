/*
 * Loads a fare medium's transaction history through the injected use case and turns the outcome
 * into states on two LiveData fields that a screen observes. getTransactionsList picks a loading
 * indicator from the refresh flag and awaits the use case. It then sends success to
 * showTransaction and failure to an error state, and hides the progress bar at the end. An
 * exception thrown inside the coroutine skips that ending and goes to the exception handler, which
 * sets the offline or generic error state. The hasTransactions flag lasts across calls, so a later
 * empty result does not replace history already shown.
 */
package co.tallato.card_history

import android.view.View
import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.manage.TransactionRequestValues
import co.tallato.domain.interactor.manage.TransactionsUseCase
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.Transaction
import co.tallato.tgt.R
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardHistoryViewModel @Inject constructor(
    private val transactionsUseCase: TransactionsUseCase
) : BaseViewModel() {

    /**
     * Set once any load returns a non-empty list and never cleared, so it records whether the
     * screen has ever had history to show.
     */
    private var hasTransactions = false
    /**
     * Both LiveData fields are created on first access through their lazy holders.
     */
    private val displayLiveDataLazy = lazy { MutableLiveData<Display>() }
    val displayLiveData: MutableLiveData<Display> get() = displayLiveDataLazy.value
    private val transactionsLiveDataLazy = lazy { MutableLiveData<List<Transaction>>() }
    val transactionsLiveData: MutableLiveData<List<Transaction>> get() = transactionsLiveDataLazy.value
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // A missing host shows the offline state; other exceptions show the generic error state.
        // The progress bar is hidden here because the coroutine stops before its final hide.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is UnknownHostException) {
                showOfflineEmptyLayout()
            } else {
                displayLiveData.value = Display.EmptyState.Error(
                    R.drawable.error_material,
                    R.string.something_went_wrong,
                    R.string.error_loading_message,
                    R.string.autoload_retry
                )
            }
            displayLiveData.value = Display.ProgressBar(View.GONE)
        }
    }

    init {
        CustomerMobileApp.component.inject(this)
    }

    fun getTransactionsList(
        fareMediaId: String,
        refreshFlag: Int
    ): Job = uiScope.launch(exceptionHandler) {
        // A nonzero flag shows only a progress bar, while zero shows the full loading empty state
        // instead.
        if (refreshFlag != 0) {
            displayLiveData.value = Display.ProgressBar(View.VISIBLE)
        } else {
            displayLiveData.value = Display.EmptyState.Loading(
                R.drawable.available_passes_empty_state,
                R.string.loading
            )
        }
        val requestValues = TransactionRequestValues(fareMediaId, refreshFlag)
        val result = transactionsUseCase(requestValues)
        when (result) {
            is Result.Success -> {
                // A null result or a null transaction list becomes an empty list, which
                // showTransaction treats as having no history.
                showTransaction(result.data?.transactions?.toMutableList() ?: mutableListOf())
            }
            is Result.Failure -> {
                displayLiveData.value = Display.EmptyState.Error(
                    R.drawable.error_material,
                    R.string.something_went_wrong,
                    R.string.error_loading_message,
                    R.string.autoload_retry
                )
                // Only the first of the reported errors is posted to errorLiveData.
                errorLiveData.value = result.bmError.first()
            }
        }

        // Runs after both branches, so the progress bar shown for a refresh is hidden whether the
        // load succeeded or failed.
        displayLiveData.value = Display.ProgressBar(View.GONE)
    }

    fun showOfflineEmptyLayout() {
        displayLiveData.value = Display.EmptyState.Error(
            R.drawable.error_material,
            R.string.network_connectivity_error,
            R.string.network_connectivity_error_message,
            R.string.autoload_retry
        )
    }

    private fun showTransaction(transactions: List<Transaction>?) {
        // Content is shown first, and the no-history error below replaces it only when no list has
        // ever loaded.
        displayLiveData.value = Display.EmptyState.ShowContent()
        if (transactions.isNullOrEmpty().not()) {
            hasTransactions = true
            transactionsLiveData.value = transactions!!
        } else if (hasTransactions.not()) {
            displayLiveData.value = Display.EmptyState.Error(
                R.drawable.error_material,
                R.string.autoload_no_card_history,
                null,
                R.string.use_tickets_go_back
            )
        }
    }
}
