/*
 * Part of the start command (StartCommand.kt): the device's location, which the person sets with
 * `location LAT LON`. This JVM has no Play services app, so play-services-location's clients reach
 * no location service; these shadows (named in both robolectric.properties) stand for it: the
 * location settings are met, and a callback asking for updates gets the device's location (once it
 * is set, and again each time it is set) on the looper it names, until it is removed. The platform's
 * LocationManager (Robolectric's) has it too, as GPS's last known location.
 */
package co.tallato.stubs.start

import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {
    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val handler = Handler(looper ?: Looper.myLooper()!!)
        listeners[callback] = handler
        location?.let { tell(callback, handler, it) }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)
        return Tasks.forResult(null)
    }

    companion object {
        /** The device's location, none until the person sets one. */
        private var location: Location? = null
        private val listeners = LinkedHashMap<LocationCallback, Handler>()

        /** The device is at [latitude], [longitude]: each callback asking for updates hears of it. */
        fun moveTo(latitude: Double, longitude: Double) {
            val there = Location("fused").apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = 10f
                time = System.currentTimeMillis()
            }
            location = there
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
                .simulateLocation(LocationManager.GPS_PROVIDER, Location(there).apply { provider = LocationManager.GPS_PROVIDER })
            listeners.forEach { (callback, handler) -> tell(callback, handler, there) }
        }

        private fun tell(callback: LocationCallback, handler: Handler, there: Location) = handler.post {
            // its one (hidden) constructor: location status 0 (below 1000, which the library reads as available)
            callback.onLocationAvailability(LocationAvailability::class.java.declaredConstructors.single()
                .apply { isAccessible = true }.newInstance(0, 1, 1, 0L, null) as LocationAvailability)
            callback.onLocationResult(LocationResult.create(listOf(there)))
        }

        @Resetter
        @JvmStatic
        fun reset() {
            location = null
            listeners.clear()
        }
    }
}

@Implements(SettingsClient::class)
class ShadowSettingsClient {
    /** The device's location is on, at high accuracy. */
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> = Tasks.forResult(LocationSettingsResponse())
}
