/*
 * A broadcast receiver that forwards every intent it gets to its NetworkMonitor's
 * onConnectivityChanged, which checks whether the action is a connectivity change.
 */
package com.braralio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class NetworkReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

     NetworkReceiver(NetworkMonitor networkMonitor) {
        monitor = networkMonitor;
    }

    public void onReceive(Context context, Intent intent) {
        monitor.onConnectivityChanged(intent);
    }
}
