/*
 * Shows the user's fare caps in a list backed by FareCappingViewModel. Once the view is created,
 * it gets the view model through a factory, starts the fetch and observes three streams. Errors go
 * to handleError, each emitted list replaces the data-bound adapter, and display states go to
 * FareCappingDisplayObserver. Errors, connectivity problems and empty results appear inside the
 * empty-state layout rather than as dialogs. They offer either a retry that fetches again or a
 * done button that closes the activity.
 */
package co.tallato.fare_capping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentFareCappingBinding
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout

class FareCappingFragment : BaseMvvmFragment() {
    private lateinit var binding: FragmentFareCappingBinding
    lateinit var viewModel: FareCappingViewModel

    init {
        CustomerMobileApp.getComponent().inject(this)
    }

    /**
     * The defaults give the generic error texts. Retry calls getFareCapping again, so the result
     * returns through the same observers.
     */
    private fun showErrorStateWithRetry(@StringRes title: Int = R.string.popup_error, @StringRes content: Int = R.string.something_went_wrong) {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showError(
                R.drawable.ic_error_alert,
                getString(title),
                getString(content),
                getString(R.string.popup_retry),
        ) { viewModel.getFareCapping() }
    }

    /**
     * Called from FareCappingDisplayObserver. The subtitle stays empty, and the button finishes
     * the hosting activity if there is one.
     */
    fun showNoData() {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showEmpty(
                R.drawable.ic_farecapping_filled,
                getString(R.string.fare_capping_no_fare_caps_found),
                "",
                getString(R.string.fare_medium_card_action_done)) {
            activity?.finish()
        }
    }

    /**
     * Shows the inline connectivity error with retry in place of a dialog. The given texts, flags
     * and actions are not used here.
     */
    override fun connectionErrorDialog(
            positiveTextId: Int,
            enableNegativeAction: Boolean,
            negativeTextId: Int,
            finishOnDismiss: Boolean,
            positiveAction: () -> Unit,
            negativeAction: () -> Unit
    ) {
        showErrorStateWithRetry(R.string.network_connectivity_error, R.string.something_went_wrong)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFareCappingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onInject() {
        CustomerMobileApp.getComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModelClass: Class<FareCappingViewModel> = FareCappingViewModel::class.java
        // This instance is what the factory returns for FareCappingViewModel. ViewModelProvider
        // only calls the factory when no view model is already stored for this fragment; otherwise
        // the stored one is returned.
        val viewModel: FareCappingViewModel = CustomerMobileApp.getAppComponent().getFareCappingViewModel()

        val fareConfigInjectedModelFactory = FareCappingViewModelFactory(
                viewModelClass, this, this, viewModel
        )

        this.viewModel = ViewModelProviders.of(this, fareConfigInjectedModelFactory).get(FareCappingViewModel::class.java)
        // The fetch starts before the observers are attached. LiveData delivers its latest value
        // when an observer becomes active, so a result set in between is still received.
        this.viewModel.getFareCapping()

        this.viewModel.errorLiveData
                .observe(
                        viewLifecycleOwner,
                        Observer {
                            it?.let { error ->
                                handleError(error)
                            }
                        }
                )

        this.viewModel.fareCappingLiveData
                .observe(viewLifecycleOwner, Observer {
                    // Every emitted list builds a new adapter, which converts all records again.
                    binding.adapter = FareCappingAdapter(context, confHelper, it)
                })

        this.viewModel.displayLiveData
                .observe(viewLifecycleOwner, FareCappingDisplayObserver<Any>(this.viewModel, this))
    }

    /**
     * Every default error becomes the generic inline error with retry. The title, message and
     * finish flag are not used.
     */
    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        showErrorStateWithRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
