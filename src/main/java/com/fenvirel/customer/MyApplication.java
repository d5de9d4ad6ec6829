/*
 * Registers one network callback for the whole process when the application starts. It forwards
 * availability changes to at most one MasterActivity, the one set through setConnectivityListener.
 * The callback runs off the main thread, so the view change is posted with runOnUiThread. Changes
 * are dropped until a screen is registered, and a newly registered screen is not told the current
 * state.
 */
package com.fenvirel.customer;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.view.View;

/**
 * The app's Application: tells the screen that listens whether the network is there, by showing
 * or hiding its no-internet area.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private MasterActivity connectivityListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once here, before any screen exists, so getInstance returns it to every screen.
        instance = this;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registered once and never unregistered, so it lasts as long as the process.
        connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                showNoInternet(false);
            }

            @Override
            public void onLost(Network network) {
                showNoInternet(true);
            }
        });
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public void setConnectivityListener(MasterActivity listener) {
        connectivityListener = listener;
    }

    private void showNoInternet(boolean show) {
        // Copied to a local so that a concurrent setConnectivityListener cannot swap the listener
        // between the null check and the posted change.
        MasterActivity listener = connectivityListener;
        if (listener != null) {
            listener.runOnUiThread(() -> listener.noInternetArea.setVisibility(show ? View.VISIBLE : View.GONE));
        }
    }
}
