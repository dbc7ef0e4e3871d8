/*
 * Click wrapper created by BaseHook. It hands the app's listener to DelegatingClickListener, and
 * in onViewClicked it reports the view's click to the owner's tracker.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.view.View;

import com.b.analytics.event.ViewEvents;
import com.b.a.hooks.DelegatingClickListener;

class ViewClickListenerHook extends DelegatingClickListener {
    final BaseHook owner;

    public ViewClickListenerHook(BaseHook baseHook, View.OnClickListener delegate) {
        super(delegate);
        this.owner = baseHook;
    }

    @Override
    public void onViewClicked(View v) {
        owner.tracker.trackEvent(ViewEvents.trackClick(v));
    }
}
