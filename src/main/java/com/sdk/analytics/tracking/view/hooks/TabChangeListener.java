/*
 * Passes each tab change to the app's listener, then reports an event built from the owning hook's
 * TabHost; the tab id is not used.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.TabHost;

import com.b.analytics.event.ViewEvents;

class TabChangeListener
        implements TabHost.OnTabChangeListener {
    private final TabHost.OnTabChangeListener delegate;
    final TabHostHook owner;

    TabChangeListener(TabHostHook hook, TabHost.OnTabChangeListener listener) {
        this.owner = hook;
        this.delegate = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (delegate != null) {
            delegate.onTabChanged(tabId);
        }

        // owner.getView() is the TabHost given to TabHostHook's constructor, so the cast holds.
        owner.getTracker().trackEvent(ViewEvents.trackTabChange((TabHost) owner.getView()));
    }
}
