/*
 * Picks a hook class for a view by the view's type and returns the hook without installing it,
 * since installHook is not called here. It returns null for a null view, a null tracker or the
 * platform's overflow menu button. The checks run from specific to general: TabHost, then
 * AdapterView with Spinner and ExpandableListView ahead of the generic AdapterView hook, then
 * SeekBar, then any TextView, and finally a plain BaseHook.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.sdk.tracking.EventTracker;

public class ViewHookFactory {
    public static BaseHook createHook(View v, EventTracker tracker) {
        BaseHook baseHook = null;
        if (v == null || tracker == null) {
            return baseHook;
        }
        try {
            // This is an exact class comparison, so subclasses of the button are hooked normally.
            // If the class cannot be loaded, the error is printed and the view is hooked as usual.
            if (v.getClass() == Class.forName("com.android.internal.view.menu.ActionMenuPresenter$OverflowMenuButton")) {
                return baseHook;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (v instanceof TabHost) {
            baseHook = new TabHostHook((TabHost) v, tracker);
        } else if (v instanceof AdapterView) {
            if (v instanceof Spinner) {
                baseHook = new SpinnerHook((Spinner) v, tracker);
            } else if (v instanceof ExpandableListView) {
                baseHook = new ExpandableListViewHook((ExpandableListView) v, tracker);
            } else {
                baseHook = new AdapterViewHook((AdapterView) v, tracker);
            }
        } else if (v instanceof SeekBar) {
            baseHook = new SeekBarHook((SeekBar) v, tracker);
        } else if (v instanceof TextView) {
            // Any TextView reaches this branch, including Button, which extends TextView.
            // EditTextHook adds its watcher only for EditText.
            baseHook = new EditTextHook((TextView) v, tracker);
        } else {
            baseHook = new BaseHook(v, tracker);
        }

        return baseHook;
    }
}
