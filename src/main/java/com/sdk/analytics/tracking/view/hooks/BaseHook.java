/*
 * Base of the view hooks. It keeps the view and the tracker, and installHook replaces the view's
 * click listener with a ViewClickListenerHook that wraps the old listener. The listener is reached
 * by reflection, either directly on View or through the object returned by getListenerInfo,
 * depending on the platform version. AdapterViewHook and EditTextHook call super first, so plain
 * clicks are tracked as well. The other shown subclasses replace installHook entirely.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.os.Build;
import android.view.View;

import com.b.a.hooks.DelegatingClickListener;
import com.analytics.sdk.tracking.EventTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseHook {
    private View view;

    /**
     * This field is package-private so that ViewClickListenerHook can read it directly.
     */
    EventTracker tracker;

    public BaseHook(View view, EventTracker tracker) {
        this.view = view;
        this.tracker = tracker;
    }

    private void hookClickListener(View view) {
        // Up to Gingerbread MR1 (API 10) the click listener is a field of View, later it sits in
        // View$ListenerInfo.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Class<?> class_view = Class.forName("android.view.View");
                Field onClickListenerField = class_view.getDeclaredField("mOnClickListener");
                onClickListenerField.setAccessible(true);

                Object onClickListener = onClickListenerField.get(view);
                if (onClickListener != null) {
                    // The check is against DelegatingClickListener, the parent of
                    // ViewClickListenerHook, so any delegating listener already present is kept
                    // and the view is not wrapped twice.
                    if (!(onClickListener instanceof DelegatingClickListener)) {
                        onClickListenerField.set(view,
                                new ViewClickListenerHook(this, (View.OnClickListener) onClickListener));
                    }
                } else {
                    // A view with no click listener gets a wrapper with a null delegate.
                    onClickListenerField.set(view, new ViewClickListenerHook(this, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                Class<?> class_view = Class.forName("android.view.View");
                Class<?> class_listenerInfo = Class.forName("android.view.View$ListenerInfo");
                Method getListenerInfoMethod = class_view.getDeclaredMethod("getListenerInfo");
                getListenerInfoMethod.setAccessible(true);
                // Invoking the private getListenerInfo yields the view's ListenerInfo object,
                // whose click-listener field is read and written below.
                Object listenerInfo = getListenerInfoMethod.invoke(view);
                // ListenerInfo is not public, so its field is made accessible. Any failure here is
                // only printed and leaves the view unhooked.
                Field onClickListenerField = class_listenerInfo.getDeclaredField("mOnClickListener");
                onClickListenerField.setAccessible(true);

                Object onClickListener = onClickListenerField.get(listenerInfo);
                if (onClickListener != null) {
                    // This applies the same no-double-wrap rule as the older branch.
                    if (!(onClickListener instanceof DelegatingClickListener)) {
                        onClickListenerField.set(listenerInfo,
                                new ViewClickListenerHook(this, (View.OnClickListener) onClickListener));
                    }
                } else {
                    onClickListenerField.set(listenerInfo, new ViewClickListenerHook(this, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void installHook() {
        // This always hooks the view stored at construction, and the parameter exists only for the
        // private method.
        hookClickListener(view);
    }

    protected View getView() {
        return view;
    }

    protected EventTracker getTracker() {
        return tracker;
    }
}
