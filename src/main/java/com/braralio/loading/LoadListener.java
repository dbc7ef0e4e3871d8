package com.braralio.loading;

/**
 * Hears when a Loader starts and when it stops early (interrupted or timed out).
 */
public interface LoadListener {
    /**
     * Called on the thread that calls start, before load begins.
     */
    void onStart();

    /**
     * Loader passes "timeout".
     */
    void onStop(String reason);
}
