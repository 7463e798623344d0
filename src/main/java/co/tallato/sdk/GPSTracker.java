package co.tallato.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSTracker {

    /**
     * The device's last known location, from GPS or else the network; null when there is none.
     * The caller holds ACCESS_FINE_LOCATION.
     */
    @SuppressLint("MissingPermission")
    public static Location getLocation(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
}
