/*
 * Wraps a SeekBar change listener and forwards all three callbacks to the app's listener when one
 * exists. It reports a seek to the tracker only when tracking stops, so one drag yields one event
 * instead of one for each progress change.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.SeekBar;

import com.b.analytics.event.ViewEvents;

class SeekBarChangeListener
        implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar.OnSeekBarChangeListener delegate;
    final SeekBarHook owner;

    SeekBarChangeListener(SeekBarHook hook, SeekBar.OnSeekBarChangeListener listener) {
        this.owner = hook;
        this.delegate = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (delegate != null) {
            // Progress changes are only forwarded, including those set from code, where fromUser
            // is false. They are never tracked.
            delegate.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (delegate != null) {
            delegate.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (delegate != null) {
            delegate.onStopTrackingTouch(seekBar);
        }

        owner.getTracker().trackEvent(ViewEvents.trackSeek(seekBar));
    }
}
