package co.tallato.data.net.manager;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * Tracks whether the device is online, for the repositories that choose between the backend and
 * their local copy. Between start() and stop() it follows the system's default network; outside
 * that window every question asks the system afresh.
 */
public class NetworkManager {

    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            networkAvailable = true;
        }

        @Override
        public void onLost(Network network) {
            networkAvailable = activeNetworkConnected();
        }
    };
    private volatile boolean started;
    private volatile boolean networkAvailable;

    public NetworkManager(Application application) {
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void start() {
        networkAvailable = activeNetworkConnected();
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        started = true;
    }

    public void stop() {
        started = false;
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    public boolean isNetworkAvailable() {
        return started ? networkAvailable : activeNetworkConnected();
    }

    private boolean activeNetworkConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
