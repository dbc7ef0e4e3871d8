/*
 * Callback pair reporting either a loaded cover's file path or an error message.
 */
package com.braralio.cover;

public interface CoverListener {
    void onError(String message);
    void onLoaded(String path, int id);
}
