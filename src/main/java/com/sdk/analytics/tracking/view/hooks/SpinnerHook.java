/*
 * Wraps the Spinner's item-selected listener, read through the public getter, in a
 * SpinnerItemSelectedListener unless it already is one. BaseHook's click hook is not installed.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.AdapterView;
import android.widget.Spinner;

import com.analytics.sdk.tracking.EventTracker;

public class SpinnerHook extends BaseHook {
    public SpinnerHook(Spinner spinner, EventTracker tracker) {
        super(spinner, tracker);
    }

    @Override
    public void installHook() {
        Spinner spinner = (Spinner) getView();
        AdapterView.OnItemSelectedListener adapterListener = spinner.getOnItemSelectedListener();
        if (adapterListener != null) {
            if (!(adapterListener instanceof SpinnerItemSelectedListener)) {
                spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, adapterListener));
            }
        } else {
            // adapterListener is null here, so the wrapper has no delegate and only tracks
            // selections.
            spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, adapterListener));
        }
    }
}
