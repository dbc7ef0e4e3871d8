/*
 * Writes a verbose log line when the banner ad loads, and another with the error code when it
 * fails.
 */
package com.braralio.util;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs how the banner's ad request ended.
 */
class AdLoadListener extends AdListener {
    @Override
    public void onAdLoaded() {
        Log.v("AdLoadListener", "ad loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.v("AdLoadListener", "ad failed to load: " + errorCode);
    }
}
