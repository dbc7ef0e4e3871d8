/*
 * The connectivity categories that NetworkMonitor derives from the active network and reports.
 */
package com.braralio.core;

public enum  NetworkState {
    WIFI,
    MOBILE_NETWORK,
    DISCONNECTED;
}
