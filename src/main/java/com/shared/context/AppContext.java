package com.shared.context;

import android.app.Application;

import com.braralio.MuzApplication;

/**
 * The running application, for parts that have no context of their own.
 */
public class AppContext {
    /**
     * Reads MuzApplication's static instance, so it works with no Context at hand.
     */
    public static Application getApplication() {
        return MuzApplication.getInstance();
    }
}
