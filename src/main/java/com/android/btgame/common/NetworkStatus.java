/*
 * A single shared instance that reports whether the active network is connected, reading the
 * connectivity service through App's stored context.
 */
package com.android.btgame.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.btgame.app.App;

public class NetworkStatus {
    private static final NetworkStatus INSTANCE = new NetworkStatus();

    public static NetworkStatus getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
