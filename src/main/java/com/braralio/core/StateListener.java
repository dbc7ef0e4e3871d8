/*
 * A callback that NetworkMonitor calls with the new state after each connectivity broadcast.
 */
package com.braralio.core;

public interface StateListener {
    public void onStateChanged(NetworkState networkState);
}
