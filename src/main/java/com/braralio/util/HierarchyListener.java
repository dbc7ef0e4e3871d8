/*
 * Reapplies the close button hook whenever a child is added to or removed from the watched view
 * group. It passes the stored context view and listener to hookCloseButton, whose unwrap step
 * keeps repeated hooks from stacking.
 */
package com.braralio.util;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

final class HierarchyListener implements
        ViewGroup.OnHierarchyChangeListener {
    final Object actContext;
    final OnClickListener closeListener;

    HierarchyListener(Object contextView,
            OnClickListener closeListener) {
        this.actContext = contextView;
        this.closeListener = closeListener;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        AppUtils.hookCloseButton(actContext, closeListener);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        AppUtils.hookCloseButton(actContext, closeListener);
    }
}
