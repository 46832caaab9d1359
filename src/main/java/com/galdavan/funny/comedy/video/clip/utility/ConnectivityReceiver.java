/*
 * Forwards each connectivity broadcast to the single listener held in a static field, passing
 * along the current state as Connectivity.isConnected reports it.
 */
package com.galdavan.funny.comedy.video.clip.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the one registered listener whether the device is connected whenever connectivity
 * changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static and single: setting it replaces any earlier listener, and broadcasts that arrive
     * while it is null are dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null)
            connectivityReceiverListener.onNetworkConnectionChanged(Connectivity.isConnected(context));
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
