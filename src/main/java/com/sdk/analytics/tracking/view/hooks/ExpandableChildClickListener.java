/*
 * Wraps an ExpandableListView child-click listener. It reports the click before calling the app's
 * listener, passing the child position along with the group position as the last argument. It
 * returns the app's answer, or false when there is no app listener.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.view.View;
import android.widget.ExpandableListView;

import com.b.analytics.event.ViewEvents;

class ExpandableChildClickListener
        implements ExpandableListView.OnChildClickListener {
    final ExpandableListViewHook owner;
    private ExpandableListView.OnChildClickListener delegate;

    public ExpandableChildClickListener(ExpandableListViewHook hook, ExpandableListView.OnChildClickListener listener) {
        this.owner = hook;
        this.delegate = listener;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        owner.getTracker().trackEvent(ViewEvents.trackItemClick(parent, view, childPosition, id, groupPosition));
        // Returning false reports the click as unhandled to the list.
        return delegate != null ? delegate.onChildClick(parent, view, groupPosition, childPosition, id) : false;
    }
}
