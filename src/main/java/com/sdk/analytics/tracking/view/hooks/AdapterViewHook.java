/*
 * Installs BaseHook's click hook first. It then replaces the AdapterView's private item-click
 * listener field with an AdapterItemClickListener that wraps whatever listener was there.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.AdapterView;

import com.analytics.sdk.tracking.EventTracker;

import java.lang.reflect.Field;

public class AdapterViewHook extends BaseHook {
    public AdapterViewHook(AdapterView adapterView, EventTracker tracker) {
        super(adapterView, tracker);
    }

    @Override
    public void installHook() {
        super.installHook();
        AdapterView adapterView = (AdapterView) getView();

        try {
            Class<?> clazz = Class.forName("android.widget.AdapterView");
            Field onItemClickListenerField = clazz.getDeclaredField("mOnItemClickListener");
            onItemClickListenerField.setAccessible(true);
            Object listener = onItemClickListenerField.get(adapterView);
            if (listener != null) {
                // An existing wrapper is left in place, so installing the hook twice does not nest
                // wrappers.
                if (!(listener instanceof AdapterItemClickListener)) {
                    onItemClickListenerField.set(adapterView, new AdapterItemClickListener(this, (AdapterView.OnItemClickListener) listener));
                }
            } else {
                // With no listener, the public setter is first called with null. The field then
                // gets a wrapper with no delegate, so item clicks are still reported.
                adapterView.setOnItemClickListener(null);
                onItemClickListenerField.set(adapterView, new AdapterItemClickListener(this, null));
            }
        } catch (Exception e) {
            // Any reflection failure is only printed and leaves the listener as it was.
            e.printStackTrace();
        }
    }
}
