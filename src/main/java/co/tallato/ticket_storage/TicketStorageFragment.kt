/*
 * Shows ticket passes in two lists, one for the device and one for the cloud, and lets the user
 * move a pass between them and choose a default storage location. onCreate gets the view model,
 * onCreateView inflates the binding and builds both adapters, and onViewCreated attaches the
 * adapters, fills the binding and starts observing LiveData. The binding and both adapters receive
 * this fragment as their handler, and taps are dispatched in onClick. Every dialog is held in one
 * shared field, and each new dialog dismisses the previous one first. Connectivity callbacks
 * reload the passes or clear the cloud list.
 */
package co.tallato.ticket_storage

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseHandler
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentTicketStorageBinding
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import co.tallato.tgt.R

import com.afollestad.materialdialogs.MaterialDialog

import javax.inject.Inject

class TicketStorageFragment : BaseMvvmFragment(), BaseHandler<TicketStorageData> {


    companion object {
        fun newInstance() = TicketStorageFragment()
    }

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private lateinit var cloudPassAdapter: TicketStorageAdapter
    private lateinit var devicePassAdapter: TicketStorageAdapter
    private lateinit var binding: FragmentTicketStorageBinding
    private lateinit var viewModel: TicketStorageViewModel
    /**
     * The single slot for whichever dialog is showing, so dismissDialog can close any of them
     * before another is shown.
     */
    private var dialog: MaterialDialog? = null


    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun observeLiveData() {
        // Observers are tied to the view lifecycle, the same one used for binding.
        viewModel.isLoading().observe(viewLifecycleOwner, Observer {
            // A false value also runs dismissDialog, so it closes whatever dialog is current at
            // that moment, not only the loading one.
            showOrHideLoading(it)
        })
        viewModel.isPassTransferInProgress().observe(viewLifecycleOwner, Observer {
            showOrHideTransferPassDialog(it)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            handleError(it)
        })


    }

    // Stored storage location: 0 = device, 1 = cloud
    private fun onEditStorageLocationClick() {
        // The stored location defaults to 0 (device) when the key has never been written.
        val defaultLocation = sharedPreferences.getInt(
            "default_ticket_storage_location",
            0
        )
        dismissDialog()
        dialog = activity?.let {
            MaterialDialog.Builder(it)
                .title(R.string.ticket_storage_popup_location_title)
                .customView(R.layout.storage_location_dialog, true)
                .positiveColor(confHelper.dataThemeAccentColor)
                .positiveText(R.string.ticket_storage_popup_confirm)
                .negativeText(R.string.popup_cancel)
                .cancelable(false)
                .onPositive { _, _ ->
                    dialog!!.customView?.let {
                        // The lambda reads the shared field, not the builder, so it assumes the
                        // field still holds this dialog when the user confirms.
                        val ticketStorageLocation =
                            it.findViewById<RadioGroup>(R.id.storage_location)
                        val selectedItemId = ticketStorageLocation.checkedRadioButtonId
                        var value = 0
                        // If neither radio button is checked, value stays 0 and is treated as
                        // device.
                        when (selectedItemId) {
                            R.id.radio_device ->
                                value = 0
                            R.id.radio_cloud ->
                                value = 1
                        }
                        // The preference is written, and the analytics event sent, only when the
                        // choice differs. For example, stored 1 and picking device gives value 0,
                        // so 0 is saved and "device" is reported, while picking cloud again does
                        // nothing.
                        if (value != defaultLocation) {
                            sharedPreferences
                                .edit()
                                .putInt(
                                    "default_ticket_storage_location",
                                    value
                                )
                                .apply()
                            analyticsPlatformAdapter.defaultTicketStorageChanged(if (value == 0) "device" else "cloud")
                        }

                    }

                }
                .show()
        }

        // Runs after show(), so the radio matching the stored value is checked once the dialog is
        // on screen. Any stored value other than 0 or 1 leaves both buttons unchecked.
        val view = dialog?.customView
        view?.let {
            val device = view.findViewById<RadioButton>(R.id.radio_device)
            val cloud = view.findViewById<RadioButton>(R.id.radio_cloud)
            when (defaultLocation) {
                0 -> {
                    device.isChecked = true
                }
                1 -> {
                    cloud.isChecked = true
                }
            }
        }

    }

    private fun setBindingData() {
        binding.viewModel = viewModel
        binding.handler = this
        binding.cloudPassAdapter = cloudPassAdapter
        binding.devicePassAdapter = devicePassAdapter
        // The view lifecycle owner lets bound LiveData stop updating once the view is destroyed,
        // even though the fragment itself lives on.
        binding.setLifecycleOwner(this.viewLifecycleOwner)
    }

    private fun showOfflineDialog() {
        dismissDialog()
        dialog = activity?.let {
            MaterialDialog.Builder(
                it
            ).title(R.string.change_password_popup_conErrorTitle)
                .content(R.string.change_password_Popup_con_error_body)
                .positiveText(R.string.ok)
                .show()
        }
    }

    /**
     * Always dismisses the current dialog first, then shows a non-cancelable spinner only while
     * loading and while attached to an activity.
     */
    private fun showOrHideLoading(isLoading: Boolean) {
        dismissDialog()
        if (isLoading && activity != null) {
            dialog = MaterialDialog.Builder(activity!!)
                .content(R.string.ticket_storage_popup_loading_passes)
                .progress(true, 0)
                .cancelable(false)
                .show()
        }
    }

    private fun showOrHideTransferPassDialog(isLoading: Boolean) {
        dismissDialog()
        if (isLoading && activity != null) {
            dialog = MaterialDialog.Builder(activity!!)
                .content(R.string.ticket_storage_popup_transferring_passes)
                .progress(true, 0)
                .cancelable(false)
                .show()
        }
    }

    private fun showWhyLocked(message: String) {
        dismissDialog()
        dialog = activity?.let {
            MaterialDialog.Builder(it)
                .title(R.string.ticket_storage_Popup_why_the_lock_dialog_title)
                .content(
                    message
                ).positiveText(
                    R.string.v3_popup_ok
                ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ticketStorageViewModel =
            CustomerMobileApp.appComponent.getTicketStorageViewModel()
        // The factory accepts only TicketStorageViewModel and throws for any other class.
        // ViewModelProviders reuses a stored instance when one exists, so after re-creation the
        // instance fetched above is not used.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == TicketStorageViewModel::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    return ticketStorageViewModel as T
                } else {
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }
        }).get(TicketStorageViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so the binding and both adapters are rebuilt together, and
        // the view-related lateinit fields are set before onViewCreated uses them.
        binding = FragmentTicketStorageBinding.inflate(inflater, container, false)
        // Each adapter is given the other list's target type: the device adapter gets TYPE_CLOUD
        // and the cloud adapter gets TYPE_DEVICE.
        devicePassAdapter = TicketStorageAdapter(confHelper, TicketStorageTargetType.TYPE_CLOUD, this)
        cloudPassAdapter = TicketStorageAdapter(confHelper, TicketStorageTargetType.TYPE_DEVICE, this)
        return binding.root
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onOffline() {
        // Empties the cloud list before showing the offline dialog.
        viewModel.cloudPassesLiveData.setValue(ArrayList())
        showOfflineDialog()
    }

    override fun onOnline() {
        viewModel.getPasses()
    }

    override fun onStart() {
        // Set before calling super.onStart(), so any read of this flag during that call sees
        // false.
        initNetworkScanningInOnStart = false
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.onStart()
        binding.devicePassesRecyclerView.adapter = devicePassAdapter
        binding.cloudPassesRecyclerView.adapter = cloudPassAdapter
        setBindingData()
        observeLiveData()
    }

    /**
     * Both storage icons get the theme's secondary text color after the base colors are applied.
     */
    override fun setUpColors() {
        super.setUpColors()
        binding.deviceImageView.imageTintList = ColorStateList.valueOf(
            confHelper.collectionThemeSecondaryTextColor
        )
        binding.cloudImageView.imageTintList = ColorStateList.valueOf(
            confHelper.collectionThemeSecondaryTextColor
        )
    }

    override fun onClick(view: View, data: TicketStorageData?) {
        when (view.id) {
            R.id.editStorageLocationButton -> onEditStorageLocationClick()
            R.id.ticketIcon -> {
                // A custom message takes priority: when present, the lock explanation is shown and
                // no transfer is attempted.
                val customMessage = data?.iconCustomMessage
                if (customMessage != null) {
                    showWhyLocked(customMessage)
                } else if (data != null) {
                    val pass = data.pass
                    // Null data or a null pass makes the tap do nothing. Otherwise the pass is
                    // moved to data.target when online, or the offline dialog is shown instead.
                    if (pass != null) {
                        if (isOnline()) {
                            viewModel.transferPass(pass, data.target)
                        } else {
                            this.showOfflineDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismissing and clearing the dialog here stops it from outliving the view.
        dismissDialog()
        dialog = null
        super.onDestroyView()
    }

}
