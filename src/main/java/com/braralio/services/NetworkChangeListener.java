package com.braralio.services;

import com.braralio.core.NetworkState;
import com.braralio.core.StateListener;

/**
 * Refreshes the player when the network becomes Wi-Fi or mobile.
 */
class NetworkChangeListener implements StateListener {
    final BraraLioService service;

    NetworkChangeListener(BraraLioService arg1) {
        super();
        this.service = arg1;
    }

    public void onStateChanged(NetworkState arg3) {
        // The bitwise OR is true for WIFI or MOBILE_NETWORK; any other state does nothing.
        if((((arg3 != NetworkState.WIFI) ? 0 : 1) | ((arg3 != NetworkState.MOBILE_NETWORK) ? 0 : 1)) != 0 && service.player != null) {
            service.player.refresh();
        }
    }
}
