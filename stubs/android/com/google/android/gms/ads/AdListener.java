/*
 * Stand-in for the ad service's listener (the real service is not rebuilt here): the called
 * members only.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
