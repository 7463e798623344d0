/*
 * Runs a retailer search screen: the user types a zip code or switches to device location, picks a
 * radius, and sees the stores that SelectRetailerViewModel returns. Almost all state lives in the
 * view model. The fragment calls it from clicks, text changes and permission results, and reacts
 * through LiveData observers that drive the input field, search button, spinner, empty-state
 * layout and store list. Values packed by newInstance are read in onViewCreated and passed on to
 * RetailerDetailsActivity when a store is tapped. Location permission requests and location update
 * results both use request code 100.
 */
package co.tallato.incomm

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.add_payment_card.Helper.TextWatcherHelper
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.incomm.Incomm
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.incomm.retailer_details.RetailerDetailsActivity
import co.tallato.widgets.util.Util
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show

import kotlinx.android.synthetic.main.fragment_select_retailer.*

import timber.log.Timber

/**
 * retainInstance keeps this instance across configuration changes, so its fields outlive each
 * recreated view.
 */
class SelectRetailerFragment : BaseMvvmFragment() {

    /**
     * Created once per fragment instance and attached again to each new RecyclerView in
     * paymentRecyclerSetup.
     */
    private val storeAdapter: IncommStoreAdapter = IncommStoreAdapter()

    private lateinit var viewModel: SelectRetailerViewModel
    /**
     * Mirrors viewModel.lastTypedAddress through an observer, and is written back into the field
     * when location mode is turned off.
     */
    private var lastTypedAddress: String = ""
    /**
     * Filled by setRadiusSpinner, which clears it first, so a retained instance does not collect
     * duplicate entries.
     */
    private val radiusList = ArrayList<IncommLocationRadius>()



    companion object {

        // The string keys written here must match the ones onViewCreated reads. A null barcode
        // detail or null uuid is stored as null.
        fun newInstance(incommBarcodeDetail: IncommBarcodeDetail?, orderAmount: Int, incommWalletLoad: Boolean,
                        incommHistoryWalletLoad: Boolean, orderUuid: String?): SelectRetailerFragment {
            val bundle = Bundle().apply {
                putBoolean("INCOMM_WALLET_LOAD", incommWalletLoad)
                putParcelable("INCOMM_BARCODE_DETAIL", incommBarcodeDetail)
                putInt("ORDER_INCOMM_AMOUNT", orderAmount)
                putBoolean("INCOMM_HISTORY_WALLET_LOAD", incommHistoryWalletLoad)
                putString("INTENT_INCOMM_ORDER_UUID", orderUuid)
            }

            val fragment = SelectRetailerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory hands back the app component's SelectRetailerViewModel and throws for any
        // other class. The provider caches the result, so later get calls reuse it.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return when (modelClass) {
                    SelectRetailerViewModel::class.java -> {
                        CustomerMobileApp.appComponent.selectRetailerViewModel as T
                    }
                    else -> {
                        throw IllegalArgumentException("Unexpected argument: $modelClass")
                    }
                }
            }
        }).get(SelectRetailerViewModel::class.java)
        // Registers the view model to receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        retainInstance = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_retailer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If no arguments were set, every value is null and orderUuid becomes null. Both retailer
        // searches are then skipped.
        val b = arguments
        val incommBarcodeDetail: IncommBarcodeDetail? = b?.getParcelable("INCOMM_BARCODE_DETAIL")
        // Bundle.getInt and getBoolean return 0 and false for missing keys, so the nullable types
        // only cover missing arguments.
        val orderAmount = b?.getInt("ORDER_INCOMM_AMOUNT")
        val incommWalletLoad = b?.getBoolean("INCOMM_WALLET_LOAD")
        val incommHistoryWalletLoad = b?.getBoolean("INCOMM_HISTORY_WALLET_LOAD")
        orderUuid = b?.getString("INTENT_INCOMM_ORDER_UUID")
        observeLiveData()
        clearEditTextError()
        setRadiusSpinner()
        paymentRecyclerSetup(incommBarcodeDetail, orderAmount, incommWalletLoad, incommHistoryWalletLoad)
        // The answer arrives through the defaultZipCode observer, which fills the field and runs
        // the first search.
        viewModel.getDefaultZipCode()
        searchRetailerButton.setOnClickListener {
            hideKeyboard()
            val uuid = orderUuid
            if (uuid != null) {
                // Sends the selected spinner entry's key and the trimmed field text. No request is
                // made without an order uuid.
                val radius = distanceSpinner?.selectedItem as IncommLocationRadius
                viewModel.getRetailerList(radius.key, zipCodeTextInputLayout.editText?.text.toString().trim(), uuid)

            }
        }
        locationImageView.setOnClickListener {
            // Saves the typed text before location mode replaces it with the current-location
            // label, so cancelling can restore it.
            viewModel.lastTypedAddress.value = zipCodeTextInputLayout.editText?.text.toString()
            if (checkPermissions())
                viewModel.startLocation(false)
            else
                askPermission()
        }
        cancelImageView.setOnClickListener {
            // Stops updates, then restores manual entry through toggleLocationButton(false).
            viewModel.stopLocationUpdate(true)
            toggleLocationButton(false)
        }
    }

    /**
     * Returns early if fine location is already granted. Otherwise it requests it with code 100,
     * which onRequestPermissionsResult handles.
     */
    private fun askPermission() {
        val context = this.context

        if (context != null && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return
        }
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // shouldShowRequestPermissionRationale is false both when the permission was granted and
        // when it was denied with no further prompts. The else branch tells these apart with
        // checkSelfPermission: granted starts location, anything else asks the view model to open
        // the settings dialog. A rationale case is only logged.
        when (requestCode) {
            100 -> {
                for (permission in permissions) {
                    if (activity != null && shouldShowRequestPermissionRationale(permission)) {
                        Timber.tag("denied").e(permission)
                    } else {
                        val context = context
                        if (context != null && ContextCompat.checkSelfPermission(context,
                                        permission) == PackageManager.PERMISSION_GRANTED) {
                            viewModel.startLocation(false)
                        } else {
                            viewModel.openSettingDialog(true)
                        }

                    }
                }
            }
            else -> return
        }
    }

    /**
     * Returns false while the fragment has no context.
     */
    private fun checkPermissions(): Boolean =
            context?.let {
                ContextCompat.checkSelfPermission(it,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            } ?: false

    private fun clearEditTextError() {
        // Every edit, including setText calls from the observers and toggleLocationButton, sends
        // the full text to getAddress. Validation results come back through addressErrorLiveData
        // and isValidAddressLiveData.
        zipCodeTextInputLayout.editText?.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
               viewModel.getAddress(editable.toString())
            }
        })
        // With TalkBack on, a tap moves the cursor to the end of the existing text.
        zipCodeEditTextLayout.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View) {
                if (Util.isTalkBackAccessibilityEnabled(view.context))
                {
                    val length: Int? = zipCodeEditTextLayout.text?.length
                    if (length != null)
                    {
                        zipCodeEditTextLayout.setSelection(length);
                    }
                }
            }
        })
    }

    private fun observeLiveData() {
        // Setting the text also fires afterTextChanged. Index 7 is the 5.0 entry of radiusList, so
        // the first search uses that entry and the default zip.
        viewModel.defaultZipCode.observe(viewLifecycleOwner, Observer {
            zipCodeTextInputLayout.editText?.setText(it)
            distanceSpinner?.setSelection(7)
            val uuid = orderUuid
            if (uuid != null)
            {
                val radius = distanceSpinner?.selectedItem as IncommLocationRadius
              viewModel.getRetailerList(radius.key, zipCodeTextInputLayout.editText?.text.toString().trim(), uuid)

            }

        })
        // The emitted value goes straight to LocationUtil with request code 100. onActivityResult
        // checks for that same code.
        viewModel.startLocationLiveData.observe(viewLifecycleOwner, Observer {
            LocationUtil.startLocationUpdates(this, 100,it)
        })
        // Only a true value acts, so false or null emissions are ignored. The same holds for the
        // stop-update observer below.
        viewModel.openSettingLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) LocationUtil.openSettings(this)
        })
        viewModel.stopLocationUpdateLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) LocationUtil.stopLocationUpdates()
        })
        viewModel.addressErrorLiveData.observe(viewLifecycleOwner, Observer {

            // The value is a string resource id. Null removes the error.
            if (it != null) {
                zipCodeTextInputLayout.error = null
                zipCodeTextInputLayout.error = getString(it)
            } else {
                zipCodeTextInputLayout.error = null
            }

        })
        // Observe whether location service is running or not
        viewModel.locationAvailabilityLiveData.observe(viewLifecycleOwner, Observer {
            toggleLocationButton(it)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { bmError -> handleError(bmError) }
        })




        // Only a non-empty list updates the adapter and announces the count. For example, 3 stores
        // are formatted into the accessibility string. Null or empty lists leave the view to
        // displayLiveData.
        viewModel.retailerStoreListLiveData.observe(viewLifecycleOwner, Observer<List<Incomm>>
        {
            if (it != null && !it.isEmpty())
            {
                retailersListRecyclerView.show()
                this.storeAdapter.setPaymentLocation(it)
                val announcementFormat: String = getString(R.string.incomm_store_result_accessibility)
                val announcement: String = String.format(announcementFormat, Integer.valueOf(it.size))
                retailersListRecyclerView.announceForAccessibility(announcement)
            }
        })
        viewModel.displayLiveData.observe(viewLifecycleOwner, Observer<Display>
        {
            // Every display state hides the list first, and only ShowContent shows it again.
            retailersListRecyclerView.hide()
            if (it is Display.EmptyState.Error) {
                // A null errorTextContent skips showError entirely, leaving only the hidden list.
                val errorText: Number? = it.errorTextContent
                if ((errorText != null)) {
                    val textDescNumber = errorText.toInt()
                    emptyStateLayoutSelectRetailer.showError(it.errorImageDrawable, it.errorTextTitle, textDescNumber)
                }
            } else if (it is Display.EmptyState.ShowContent) {
                retailersListRecyclerView.show()
                emptyStateLayoutSelectRetailer.showContent()
            } else if (it is Display.EmptyState.ShowNoData) {
                emptyStateLayoutSelectRetailer.showEmpty(it.drawable, it.descriptionText)
            } else if (it is Display.EmptyState.Loading) {
                emptyStateLayoutSelectRetailer.showLoading(it.drawable, it.title)
            }
        })
        // On request, writes this fragment's current permission check into
        // viewModel.permissionHave, since the view model has no context of its own here.
        viewModel.checkPermissionLiveData.observe(viewLifecycleOwner, Observer<Boolean>{
            if(it!= null && it){
                viewModel.permissionHave=  this.checkPermissions()
            }
        })
        viewModel.isValidAddressLiveData.observe(viewLifecycleOwner, Observer<Boolean>{

            // Null counts as invalid. The button is disabled and dimmed to 0.6 alpha, or enabled
            // at full alpha.
            if(it!= null && it)
            {
                searchRetailerButton.isEnabled = true
                searchRetailerButton.setAlpha(1.0f);
            }
            else{
                searchRetailerButton.isEnabled = false
                searchRetailerButton.setAlpha(0.6f);
            }
        })

        viewModel.lastTypedAddress.observe(viewLifecycleOwner, Observer<String>{
            lastTypedAddress = it
        })
        viewModel.accessibilityLiveData.observe(viewLifecycleOwner, Observer<Pair<Int?, Int?>>{

            // Focuses the empty-state layout before announcing. If either id is null, only the
            // first is spoken, and nothing is spoken if the first is null. Two ids are joined with
            // two spaces.
            emptyStateLayoutSelectRetailer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            if(it.first==null || it.second==null)
            {
                it.first?.let { res -> emptyStateLayoutSelectRetailer.announceForAccessibility(getString(res)) }
            }
            else{
                emptyStateLayoutSelectRetailer.announceForAccessibility("${it.first?.let { res -> getString(res) }}  ${it.second?.let { res -> getString(res) }}")
            }

        })
    }

    /**
     * Starts as an empty string and is replaced in onViewCreated with the argument, which may be
     * null.
     */
    private var orderUuid: String? = ""
    private fun paymentRecyclerSetup(incommBarcodeDetail: IncommBarcodeDetail?, orderAmount: Int?,
                                     incommWalletLoad: Boolean?, incommHistoryWalletLoad: Boolean?) {

        retailersListRecyclerView.layoutManager = LinearLayoutManager(context)

        retailersListRecyclerView.adapter = storeAdapter

        // Opens a maps search URL for the store's coordinates through ACTION_VIEW. A null store
        // yields the literal text null in the query.
        storeAdapter.onDirectionClick = {
            val uri = "https://www.google.com/maps/search/?api=1&query=${it?.latitude},${it?.longitude}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }

        // Forwards the arguments plus the tapped store. Wallet loads start the activity with
        // request code 117, which this fragment's onActivityResult does not handle; other flows
        // use a plain startActivity.
        storeAdapter.onItemClick = {
            val intent = Intent(activity, RetailerDetailsActivity::class.java)


            intent.putExtra("INCOMM_BARCODE_DETAIL", incommBarcodeDetail)

            intent.putExtra("INCOMM_STORE", it)
            intent.putExtra("ORDER_INCOMM_AMOUNT", orderAmount)
            intent.putExtra("INCOMM_WALLET_LOAD", incommWalletLoad)
            intent.putExtra("INCOMM_HISTORY_WALLET_LOAD", incommHistoryWalletLoad)

            if (incommWalletLoad == true)
            {
                startActivityForResult(intent, 117)
            }
            else
            {
                startActivity(intent)
            }


        }

    }

    /**
     * Performs dependency injection through the application component.
     */
    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Pairs 13 fixed values with the first 13 labels of R.array.radius, so that array needs at
     * least 13 items or indexing throws. Position 7 (5.0) is the default chosen by the
     * defaultZipCode observer.
     */
    private fun setRadiusSpinner() {
        val radiusArray = resources.getStringArray(R.array.radius)
        radiusList.clear()

        radiusList.add(IncommLocationRadius(0.25, radiusArray[0]))
        radiusList.add(IncommLocationRadius(0.5, radiusArray[1]))
        radiusList.add(IncommLocationRadius(0.75, radiusArray[2]))
        radiusList.add(IncommLocationRadius(1.0, radiusArray[3]))
        radiusList.add(IncommLocationRadius(2.0, radiusArray[4]))
        radiusList.add(IncommLocationRadius(3.0, radiusArray[5]))
        radiusList.add(IncommLocationRadius(4.0, radiusArray[6]))
        radiusList.add(IncommLocationRadius(5.0, radiusArray[7]))
        radiusList.add(IncommLocationRadius(7.0, radiusArray[8]))
        radiusList.add(IncommLocationRadius(10.0, radiusArray[9]))
        radiusList.add(IncommLocationRadius(15.0, radiusArray[10]))
        radiusList.add(IncommLocationRadius(20.0, radiusArray[11]))
        radiusList.add(IncommLocationRadius(25.0, radiusArray[12]))
        val context: Context? = getContext()
        // Without a context the adapter is null and the spinner gets no items.
        val adapter: ArrayAdapter<IncommLocationRadius>? = context?.let {
            ArrayAdapter<IncommLocationRadius>(it, android.R.layout.simple_spinner_dropdown_item,
                    radiusList)
        }
        distanceSpinner?.setAdapter(adapter)
        val view: View? = distanceSpinner
        // Matches the dropdown width to the spinner's width and drops its horizontal padding.
        // Before the first layout the width is 0, so the work waits for a layout change.
        if ((view != null))
        {
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested())
            {
                distanceSpinner?.setDropDownWidth(view.width)
                distanceSpinner?.setPadding(0, view.paddingTop, 0, view.paddingBottom)
            }
            else
            {
                view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
                {
                    override fun onLayoutChange(view: View?,
                                                left: Int,
                                                top: Int,
                                                right: Int,
                                                bottom: Int,
                                                oldLeft: Int,
                                                oldTop: Int,
                                                oldRight: Int,
                                                oldBottom: Int): Unit
                    {
                        // Removes itself first so the sizing runs on only the first layout change.
                        view?.removeOnLayoutChangeListener(this)
                        distanceSpinner?.setDropDownWidth(view?.width ?: 0)
                        distanceSpinner?.setPadding(0, view?.paddingTop ?: 0, 0, view?.paddingBottom ?: 0)
                    }
                })
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Code 100 is the location request started through LocationUtil. RESULT_OK retries
            // location, and RESULT_CANCELED marks updates as not requested.
            100 -> when (resultCode) {
                Activity.RESULT_OK -> viewModel.startLocation(false)
                Activity.RESULT_CANCELED -> {
                    viewModel.mRequestingLocationUpdates = false                }
            }
        }
    }

    private fun toggleLocationButton(isLocationShowing: Boolean?) {


        // Animates the visibility swap between the cancel and location icons within the constraint
        // layout.
        TransitionManager.beginDelayedTransition(constraintLayoutSelectRetailer)
        if (isLocationShowing == true) {
            cancelImageView.show()
            locationImageView.hide()
            // In location mode the field shows the current-location label and is locked. Its error
            // is cleared and disabled, and this setText still reaches getAddress through the text
            // watcher.
            zipCodeEditTextLayout.setText(getString(R.string.incomm_current_location))
            zipCodeTextInputLayout.isHintEnabled = false
            zipCodeEditTextLayout.isFocusableInTouchMode = false
            zipCodeEditTextLayout.isEnabled = false
            zipCodeTextInputLayout.error=null
            zipCodeTextInputLayout.isErrorEnabled=false

        } else {
            cancelImageView.hide()
            locationImageView.show()
            // Restores the last typed address and re-enables editing. It also clears
            // mRequestingLocationUpdates, so a new location request can start cleanly.
            zipCodeEditTextLayout.setText(lastTypedAddress)
            zipCodeTextInputLayout.isHintEnabled = true
            zipCodeEditTextLayout.isFocusableInTouchMode = true
            zipCodeEditTextLayout.isEnabled = true
            viewModel.mRequestingLocationUpdates = false

        }
    }
}
