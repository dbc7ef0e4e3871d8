/*
 * Reads the TabHost's current tab-change listener from its private field. It registers that
 * listener again, wrapped in a TabChangeListener, through setOnTabChangedListener. BaseHook's
 * click hook is not installed.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.TabHost;

import com.analytics.sdk.tracking.EventTracker;

import java.lang.reflect.Field;

public class TabHostHook extends BaseHook {
    public TabHostHook(TabHost tabHost, EventTracker tracker) {
        super(tabHost, tracker);
    }

    @Override
    public void installHook() {
        TabHost tabHost = (TabHost) getView();
        Class clazz = null;
        try {
            clazz = Class.forName("android.widget.TabHost");

            Field mOnTabChangedListenerField = clazz.getDeclaredField("mOnTabChangeListener");
            mOnTabChangedListenerField.setAccessible(true);
            Object onTabChangedListener = mOnTabChangedListenerField.get(tabHost);
            if (onTabChangedListener != null) {
                // An existing wrapper is kept, so installing the hook twice does not wrap the
                // listener twice.
                if (!(onTabChangedListener instanceof TabChangeListener)) {
                    tabHost.setOnTabChangedListener(new TabChangeListener(this, (TabHost.OnTabChangeListener) onTabChangedListener));
                }
            } else {
                // With no listener, a wrapper with no delegate is set so tab changes are still
                // reported.
                tabHost.setOnTabChangedListener(new TabChangeListener(this, null));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
