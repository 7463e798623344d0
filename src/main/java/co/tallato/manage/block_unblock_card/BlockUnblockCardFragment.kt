/*
 * Shows the block or unblock action for one fare medium and reacts to its view model's live data.
 * Once the view exists it fetches the view model, gives it the card from the arguments, then
 * observes errors, a success flag, the UI configuration and navigation events. Success sets an OK
 * result carrying the card id on the host activity, and a finish event closes it.
 */
package co.tallato.manage.block_unblock_card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentCardActionBinding
import co.tallato.domain.model.common.Navigate
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.tgt.R

open class BlockUnblockCardFragment : BaseMvvmFragment() {

    lateinit var viewModelBlockUnblock: BlockUnblockCardViewModel

    private lateinit var binding: FragmentCardActionBinding


    init {
        CustomerMobileApp.component.inject(this)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardActionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModelBlockUnblock = getViewModel()
        // Comes from the activity's intent extras and stays null when "fare_media" is absent, so
        // fareMediumId in the result is then null too.
        viewModelBlockUnblock.fareMedium = arguments?.getParcelable<FareMedium>("fare_media")

        viewModelBlockUnblock.errorLiveData.observe(this, Observer {
            it?.let { error ->
                handleError(error)
            }
        })

        viewModelBlockUnblock.isStateUpdateSuccessful.observe(this, Observer {
            // Only true counts; false or null leaves the activity result untouched.
            if (it == true) {
                activity?.run {
                    val intent = Intent().apply {
                        putExtra("fareMediumIdToFocus", viewModelBlockUnblock.fareMedium?.fareMediumId)
                    }
                    // The result is only recorded here; the activity closes when the view model
                    // emits FinishActivity.
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        })

        viewModelBlockUnblock.cardUiConfigurationLiveData.observe(this, Observer {
            // The layout gets its config and view model only once a configuration is emitted, so
            // until then the binding has neither.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.uiConfig = it
            binding.viewModel = viewModelBlockUnblock
        })

        viewModelBlockUnblock.navigationLiveData.observe(this, Observer {
            when (it) {
                is Navigate.FinishActivity -> {
                    activity?.finish()
                }
            }
        })
    }

    open fun getViewModel(): BlockUnblockCardViewModel {
        // This instance comes from the app component and the factory below hands it over; if this
        // fragment's store already holds one, get returns that and this instance goes unused.
        val blockUnblockCardViewModel = CustomerMobileApp.appComponent.blockUnblockCardViewModel
        return BlockUnblockCardViewModel::class.java.let { clazz ->
            ViewModelProviders.of(
                    this,
                    object : ViewModelProvider.Factory {
                        // Hands out the already created view model for its own class only
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            if (modelClass != clazz) {
                                throw IllegalArgumentException("Unexpected argument: $modelClass")
                            }
                            return blockUnblockCardViewModel as T
                        }
                    })
                    .get(clazz)
        }
    }

    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        // Shows the fixed unblock failure title and message with an OK button, whatever title,
        // message or finish flag the caller passes.
        showDialog(getString(R.string.fare_medium_unblock_card_failure_title),
                getString(R.string.fare_medium_unblock_card_failure_message),
                getString(R.string.ok))
    }

    companion object {

        /**
         * Returns a fragment with no arguments; the activity sets them afterwards.
         */
        fun newInstance(): BlockUnblockCardFragment = BlockUnblockCardFragment()
    }
}
