/*
 * Holds the backend path piece and answers whether the device has a network that is active and
 * connected.
 */
package com.galdavan.funny.comedy.video.clip.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {

    /**
     * The path piece that SplashActivity appends to the backend host.
     */
    public static final String DIRECTORY_NAME = "/api/";

    /**
     * getActiveNetworkInfo returns null when no network is active, and that counts as not
     * connected, as does an active network that is still connecting.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
