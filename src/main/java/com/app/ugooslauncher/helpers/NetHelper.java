/*
 * Connectivity check that asks ConnectivityManager about the active network.
 */
package com.app.ugooslauncher.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetHelper {

    /**
     * True when the active network, of any type, is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network at all, which is why the next line checks
        // for null.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
