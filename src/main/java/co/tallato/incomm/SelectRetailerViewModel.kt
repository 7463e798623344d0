/*
 * Backs a retailer-selection screen: it checks a typed location, fetches retailers either by
 * device coordinates or by typed address, and publishes loading, content, no-data and error states
 * through LiveData. Location mode is driven by mRequestingLocationUpdates, which the
 * LocationCallback built in startLocation keeps updated, and getRetailerList reads that flag to
 * choose the coordinate or address path. The callback itself is handed out through
 * startLocationLiveData, and lifecycle events post start, stop and permission-check requests.
 * countryCode is only filled by getDefaultZipCode, so that call has to come before an address
 * search for the country prefix to be present.
 */
package co.tallato.incomm

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCaseValue
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCaseValue
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.incomm.Incomm
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Observes the host lifecycle so that pause and resume drive location updates without the view
 * calling in.
 */
class SelectRetailerViewModel @Inject constructor() : BaseViewModel(), LifecycleObserver {
    @Inject
    lateinit var getRetailersWithAddressUseCase: GetRetailersWithAddressUseCase

    @Inject
    lateinit var getRetailersWithLocationUseCase: GetRetailersWithLocationUseCase

    @Inject
    lateinit var configHelper: ConfHelper

    private var locationCallback: LocationCallback? = null
    /**
     * True while device location is in use; it picks the coordinate path in getRetailerList and
     * forces the address to count as valid in getAddress.
     */
    var mRequestingLocationUpdates = false
    var permissionHave = false
    /**
     * Guards the pending coordinate consumer so that one getRetailerList call starts at most one
     * location search.
     */
    private var locationLookupDone = false
    private var countryCode: String? = null
    /**
     * 0.0 here means no fix has arrived yet; getRetailerList tests for it before searching by
     * coordinates.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Set by getRetailerList when no fix is known yet, and invoked by the location callback on
     * each result.
     */
    private var locationCoordinatesCallbackFn: ((Pair<Double, Double>) -> Unit)? = null

    val locationCoordinatesCallback: ((Pair<Double, Double>) -> Unit)?
        get() = locationCoordinatesCallbackFn

    /**
     * Carries the callback from startLocation to whatever observes this, so it can register it for
     * updates.
     */
    val startLocationLiveData: MutableLiveData<LocationCallback?> by lazy {
        MutableLiveData<LocationCallback?>()
    }

    val openSettingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val stopLocationUpdateLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val addressErrorLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val locationAvailabilityLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val displayLiveData: MutableLiveData<Display> by lazy {
        MutableLiveData<Display>()
    }

    val retailerStoreListLiveData: MutableLiveData<List<Incomm>> by lazy {
        MutableLiveData<List<Incomm>>()
    }

    val checkPermissionLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val defaultZipCode: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val isValidAddressLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val lastTypedAddress: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * First is the string resource to announce and second an optional body resource, which is null
     * for loading and no-data states.
     */
    val accessibilityLiveData: MutableLiveData<Pair<Int, Int?>> by lazy {
        MutableLiveData<Pair<Int, Int?>>()
    }

    init {
        // Fields are injected here, so the lateinit use cases and configHelper are set before any
        // method can run.
        CustomerMobileApp.component.inject(this) //dependency injection.
    }

    /**
     * Gets the retailer list for the given address
     */
    private fun getRetailerListWithAddress(address: String, distance: Double, orderUuid: String): Job {
        // The Loading state is posted before the suspend call so the view shows progress until
        // setRetailerData or setRetailerError replaces it.
        return uiScope.launch {
            displayLiveData.value = Display.EmptyState.Loading(co.tallato.tgt.R.drawable.ic_retailer,
                co.tallato.tgt.R.string.incomm_loading_button_accessibility)
            accessibilityLiveData.value = Pair(R.string.incomm_loading_button_accessibility, null)
            // On failure only the first error of the list decides which message is shown.
            getRetailersWithAddressUseCase.invoke(GetRetailersWithAddressUseCaseValue(address, distance, orderUuid)).let {
                when (it) {
                    is Result.Success -> setRetailerData(it.data?.incommStoreList)
                    is Result.Failure -> setRetailerError(it.bmError.first())
                }
            }
        }
    }

    private fun getRetailerListWithLocation(
        latitude: Double,
        longitude: Double,
        distance: Double,
        orderUuid: String
    ): Job {
        // This path posts no Loading state itself, because getRetailerList has already posted one
        // before calling it.
        return uiScope.launch {
            getRetailersWithLocationUseCase.invoke(
                GetRetailersWithLocationUseCaseValue(
                    latitude,
                    longitude,
                    distance,
                    orderUuid
                )
            )
                .let {
                    when (it) {
                        is Result.Success -> {
                            setRetailerData(it.data?.incommStoreList)
                        }
                        is Result.Failure -> setRetailerError(it.bmError.first())
                    }
                }
        }
    }

    /**
     * matches() must cover the whole string, so a partial match such as "12345x" against the
     * five-digit pattern is rejected; the pattern is compiled again on each call.
     */
    private fun isValidPattern(regex: String, value: String): Boolean {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(value)
        return matcher.matches()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onLifeCyclePause() {
        // Posts a stop request so location updates don't keep running while the screen is paused.
        stopLocationUpdate(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        // startLocation does nothing here unless location mode is already on and permission is
        // already known.
        startLocation(true)
        checkPermissionLiveData.value = true
    }

    /**
     * To handle the success data to UI
     */
    private fun setRetailerData(lostOrderList: List<Incomm>?) {
        // A null list and an empty list both end in the no-data state, and the store list LiveData
        // keeps its old value.
        if (lostOrderList.isNullOrEmpty()) {
            displayLiveData.value = Display.EmptyState.ShowNoData(co.tallato.tgt.R.drawable.ic_retailer,
                co.tallato.tgt.R.string.incomm_no_result_found)
            accessibilityLiveData.value = Pair(R.string.incomm_no_result_found, null)
        } else {
            displayLiveData.value = Display.EmptyState.ShowContent()
            retailerStoreListLiveData.value = lostOrderList
        }
    }

    /**
     * To handle the error to the UI
     */
    private fun setRetailerError(bmError: BMError) {
        // Code 107 gets its own error title and body, while every other code falls back to the
        // generic pair.
        if (bmError.code == 107) {
            displayLiveData.value = Display.EmptyState.Error(co.tallato.tgt.R.drawable.error_material,
                co.tallato.tgt.R.string.change_password_popup_conErrorTitle,
                co.tallato.tgt.R.string.change_password_Popup_con_error_body)
            accessibilityLiveData.value = Pair(R.string.change_password_popup_conErrorTitle,
                R.string.change_password_Popup_con_error_body)
        } else {
            displayLiveData.value = Display.EmptyState.Error(co.tallato.tgt.R.drawable.error_material,
                co.tallato.tgt.R.string.popup_error,
                co.tallato.tgt.R.string.something_went_wrong)
            accessibilityLiveData.value = Pair(R.string.popup_error,
                R.string.something_went_wrong)
        }
    }

    /**
     * Worked cases: "12345" is valid, "1234" gives the five-digit error, "12ab" matches the first
     * pattern and gives the numeric error, "Austin, TX" is valid as city and state, and "Austin
     * TX" gives the city/state error.
     */
    fun getAddress(locationText: String?) {
        if (locationText.isNullOrEmpty()) {
            isValidAddressLiveData.value = false
            addressErrorLiveData.value = (R.string.incomm_location_cannot_empty)

        } else {
            // This runs before the digits-only test so that mixed input such as "90210ab" gets the
            // numeric-only message and not the city/state one.
            if (isValidPattern("[0-9]+\\s*[a-zA-Z]+", locationText)) {
                isValidAddressLiveData.value = false
                addressErrorLiveData.value = (R.string.incomm_zip_should_only_5_digit_numeric)
            } else if (TextUtils.isDigitsOnly(locationText)) {
                if (isValidPattern("^(\\d{5})\$", locationText)) {
                    isValidAddressLiveData.value = (true)
                    addressErrorLiveData.value = (null)
                } else {
                    isValidAddressLiveData.value = false
                    addressErrorLiveData.value = (R.string.incomm_zip_should_only_5_digit)

                }
            } else if (isValidPattern("^[a-zA-Z\\s]+\\,[a-zA-Z\\s]+$", locationText)) {
                addressErrorLiveData.value = (null)
                isValidAddressLiveData.value = (true)
            } else {
                isValidAddressLiveData.value = false
                addressErrorLiveData.value = (R.string.incomm_enter_as_city_state)
            }
        }
        // In location mode the typed text doesn't matter, so validity is forced to true after any
        // error above has been posted.
        if (mRequestingLocationUpdates)
            isValidAddressLiveData.value = true
    }

    fun getDefaultZipCode(): Job {
        return uiScope.launch {
            // Cached for getRetailerList, which puts it in front of the typed address.
            countryCode = configHelper.countryCode
            val defaultZipCode = configHelper.zipCode
            this@SelectRetailerViewModel.defaultZipCode.value = defaultZipCode
        }
    }

    /**
     * Gets the retailer list, by the current location when location updates are on, else by the address
     */
    fun getRetailerList(distance: Double, address: String?, orderUuid: String) {
        // In location mode the search uses coordinates, and otherwise it sends the country code, a
        // space and the address, for example "US 12345".
        if (mRequestingLocationUpdates) {
            displayLiveData.value = Display.EmptyState.Loading(
                co.tallato.tgt.R.drawable.ic_retailer,
                R.string.incomm_loading_button_accessibility)
            accessibilityLiveData.value = Pair(R.string.incomm_loading_button_accessibility, null)

            // A fix is already known, so the search starts at once.
            if (latitude != 0.0 && longitude != 0.0) {
                getRetailerListWithLocation(latitude, longitude, distance, orderUuid)
            } else {
                locationLookupDone = false
                // With no fix yet, the search waits for the first LocationResult, and any later
                // fixes are ignored until the next getRetailerList call resets the flag.
                locationCoordinatesCallbackFn = {
                    if (!locationLookupDone) {
                        getRetailerListWithLocation(it.first, it.second, distance, orderUuid)
                        locationLookupDone = true
                    }
                }
            }

        } else
            getRetailerListWithAddress(countryCode + " " + address, distance, orderUuid)
    }

    fun openSettingDialog(openSettingClicked: Boolean) {
        openSettingLiveData.value = openSettingClicked
    }

    fun startLocation(requestingPermission: Boolean) {
        // Runs only when the current mode equals the argument and permission is held, and each run
        // replaces the earlier callback with a new one.
        if (mRequestingLocationUpdates == requestingPermission && permissionHave) {
            locationCallback = object : LocationCallback() {
                // triggers when location availability changes
                override fun onLocationAvailability(availability: LocationAvailability?) {
                    super.onLocationAvailability(availability)
                    // A null availability is treated as available, which keeps location mode on.
                    mRequestingLocationUpdates = availability?.isLocationAvailable ?: true
                    locationAvailabilityLiveData.value = mRequestingLocationUpdates
                }

                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                    // Only the first location in the result is used.
                    latitude = result.locations.first().latitude
                    longitude = result.locations.first().longitude
                    // This feeds any pending one-shot search set up by getRetailerList.
                    locationCoordinatesCallback?.invoke(latitude to longitude)
                    // Any fix turns location mode back on, even after an availability change
                    // turned it off.
                    mRequestingLocationUpdates = true
                }
            }
            startLocationLiveData.value = locationCallback
        }
    }

    fun stopLocationUpdate(isStopUpdate: Boolean) {
        // The observer is left to remove the location callback; this only signals the request.
        stopLocationUpdateLiveData.value = isStopUpdate
    }

}
