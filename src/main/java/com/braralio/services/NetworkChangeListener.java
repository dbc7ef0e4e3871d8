package com.braralio.services;

import com.braralio.core.NetworkState;
import com.braralio.core.StateListener;

/**
 * Resumes the download service when the network becomes Wi-Fi or mobile.
 */
class NetworkChangeListener implements StateListener {
    final BraraLioService service;

    NetworkChangeListener(BraraLioService service) {
        this.service = service;
    }

    public void onStateChanged(NetworkState state) {
        // Only WIFI or MOBILE_NETWORK resumes; any other state does nothing.
        if((state == NetworkState.WIFI || state == NetworkState.MOBILE_NETWORK) && service.cacheService != null) {
            service.cacheService.refresh();
        }
    }
}
