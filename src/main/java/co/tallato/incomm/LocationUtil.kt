/*
 * Holds one shared fused-location session for the app. startLocationUpdates first removes any
 * running updates, then init builds a one-minute high-accuracy request and stores the callback. It
 * checks the device location settings against that request and, on success, starts updates with
 * the stored callback. If the settings need a user-resolvable change, it asks the fragment to show
 * the system dialog. stopLocationUpdates removes the stored callback. Because all state lives in
 * this object, only one callback receives updates at a time.
 */
package co.tallato.incomm

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import co.tallato.tgt.R
import co.tallato.widgets.util.showMaterialDialog
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import timber.log.Timber

object LocationUtil {

    /**
     * Both are set only when startLocationUpdates reaches an activity, so they are unset until
     * then.
     */
    private lateinit var settingsClient: SettingsClient
    private lateinit var locationSettingsRequest: LocationSettingsRequest

    /**
     * Non-null only after init; stopLocationUpdates uses it to decide whether anything is running.
     */
    internal var locationCallback: LocationCallback? = null
    internal lateinit var fusedLocationClient: FusedLocationProviderClient
    internal lateinit var locationRequest: LocationRequest

    fun init(callback: LocationCallback?) {
        locationCallback = callback
        locationRequest = LocationRequest().apply {
            // Both intervals are 60 000 ms, so updates arrive at most once a minute.
            interval = 60 * 1000
            fastestInterval = 60 * 1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
    }

    /**
     * With no fragment or context nothing is shown; the positive button opens this app's details
     * page in system settings, and the negative button just dismisses the dialog.
     */
    fun openSettings(fragment: Fragment?) {
        fragment?.context?.run {
            showMaterialDialog(this,
                    R.string.dialog_title_location_service_disabled, R.string.dialog_message_location_service_disabled,
                    R.string.location_service_setting_dialog_positive_title, R.string.location_service_setting_dialog_negative_title,
                    { _, _ ->
                        fragment.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:co.tallato.tgt")))
                    },
                    { materialDialog, _ -> materialDialog.dismiss() }
            )
        }
    }

    /**
     * Assumes location permission was already granted before this is called.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(fragment: Fragment?, requestCode: Int, callback: LocationCallback?) {
        // Removes the previous callback before init replaces it, so a repeated start does not
        // leave the old listener attached.
        stopLocationUpdates()
        // With a null fragment or activity only the stop above runs, and no new updates start.
        fragment?.activity?.let { activity ->
            init(callback)
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
            settingsClient = LocationServices.getSettingsClient(activity)
            settingsClient
                    .checkLocationSettings(locationSettingsRequest)
                    ?.addOnSuccessListener(activity) {
                        // This listener runs on the activity's main thread, so myLooper delivers
                        // updates there.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                    }
                    ?.addOnFailureListener(activity) { error ->
                        val statusCode = (error as ApiException).statusCode
                        // Any other status code is ignored without logging.
                        when (statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                                try {
                                    val rae = error as ResolvableApiException
                                    // The outcome of the system dialog comes back to the
                                    // fragment's onActivityResult with the given requestCode.
                                    fragment.startIntentSenderForResult(rae.resolution.intentSender, requestCode, null, 0, 0, 0, null)
                                } catch (sie: IntentSender.SendIntentException) {
                                    Timber.tag("Location").i(("PendingIntent unable to execute request."))
                                }
                            }
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                val errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                                Timber.tag("Location").e(errorMessage)
                            }
                        }
                    }
        }
    }

    /**
     * Does nothing if no callback was ever stored; otherwise it asks the fused client to drop that
     * callback.
     */
    fun stopLocationUpdates() {
        locationCallback?.let {
            fusedLocationClient
                    .removeLocationUpdates(it)
                    .addOnFailureListener { e ->
                        Timber.tag("Location").e("Location updates failed with exception ${e.localizedMessage}")
                    }.addOnSuccessListener {
                        Timber.tag("Location").e("Location updates Stopped Success")
                    }
            // Logged right away, before the removal task reports success or failure.
            Timber.tag("Location").e("Location updates stopped")
        }
    }
}
