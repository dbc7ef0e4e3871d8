/*
 * Replaces ExpandableListView's private child-click listener field with an
 * ExpandableChildClickListener that wraps the old listener. Unlike AdapterViewHook, it does not
 * call super, so BaseHook's click hook is not installed on the list.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.ExpandableListView;

import com.analytics.sdk.tracking.EventTracker;

import java.lang.reflect.Field;

public class ExpandableListViewHook extends BaseHook {
    public ExpandableListViewHook(ExpandableListView list, EventTracker tracker) {
        super(list, tracker);
    }

    @Override
    public void installHook() {
        ExpandableListView listView = (ExpandableListView) getView();
        try {
            Class<?> clazz = Class.forName("android.widget.ExpandableListView");
            Field onChildClickListenerField = clazz.getDeclaredField("mOnChildClickListener");
            onChildClickListenerField.setAccessible(true);
            Object listener = onChildClickListenerField.get(listView);
            if (listener != null) {
                // A listener that is already the wrapper is kept, so a repeat install adds no
                // second layer.
                if (!(listener instanceof ExpandableChildClickListener)) {
                    onChildClickListenerField.set(listView, new ExpandableChildClickListener(this, (ExpandableListView.OnChildClickListener) listener));
                }
            } else {
                // The public setter with null runs first. The field then gets a wrapper with no
                // delegate, so child clicks are still reported.
                listView.setOnChildClickListener(null);
                onChildClickListenerField.set(listView, new ExpandableChildClickListener(this, null));
            }
        } catch (Exception e) {
            // A failure, such as the field not being found, is printed and leaves the list
            // unhooked.
            e.printStackTrace();
        }
    }
}
