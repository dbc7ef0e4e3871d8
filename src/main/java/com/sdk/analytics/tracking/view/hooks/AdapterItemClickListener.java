/*
 * Wraps an AdapterView's existing item-click listener. Each click first reaches the app's
 * listener, if there is one, and is then reported to the owning hook's tracker as an item click.
 * The last argument is -1, where ExpandableChildClickListener passes the group position.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.view.View;
import android.widget.AdapterView;

import com.b.analytics.event.ViewEvents;

class AdapterItemClickListener
        implements AdapterView.OnItemClickListener {
    final AdapterViewHook owner;
    private AdapterView.OnItemClickListener delegate;

    public AdapterItemClickListener(AdapterViewHook hook, AdapterView.OnItemClickListener listener) {
        this.owner = hook;
        this.delegate = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (delegate != null) {
            delegate.onItemClick(adapterView, view, position, id);
        }

        owner.getTracker().trackEvent(ViewEvents.trackItemClick(adapterView, view, position, id, -1));
    }
}
