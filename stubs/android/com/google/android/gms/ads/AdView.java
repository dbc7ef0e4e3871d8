/*
 * Stand-in for the ad service's banner (the real service is not rebuilt here): a plain banner
 * that shows a fixed label once an ad is requested and reports it loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF3A3A3A);
        setTextColor(0xFFFFFFFF);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        setText("Ad banner");
        // Always loads, synchronously; the real load is asynchronous.
        if (listener != null)
            listener.onAdLoaded();
    }
}
