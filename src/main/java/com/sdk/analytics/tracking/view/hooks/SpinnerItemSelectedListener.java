/*
 * Wraps a Spinner's item-selected listener. Each selection goes to the app's listener first and is
 * then reported as an item click, with -1 where ExpandableChildClickListener passes a group
 * position. onNothingSelected is only forwarded and is not tracked.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.view.View;
import android.widget.AdapterView;

import com.b.analytics.event.ViewEvents;

class SpinnerItemSelectedListener
        implements AdapterView.OnItemSelectedListener {
    final SpinnerHook owner;
    private AdapterView.OnItemSelectedListener delegate;

    public SpinnerItemSelectedListener(SpinnerHook hook, AdapterView.OnItemSelectedListener listener) {
        this.owner = hook;
        this.delegate = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (delegate != null) {
            delegate.onItemSelected(parent, view, position, id);
        }

        owner.getTracker().trackEvent(ViewEvents.trackItemClick(parent, view, position, id, -1));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (delegate != null) {
            delegate.onNothingSelected(parent);
        }
    }
}
