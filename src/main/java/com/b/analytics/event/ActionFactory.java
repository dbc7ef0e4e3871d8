/*
 * Builds the action record attached to view events by stacking small per-widget actions into one
 * CompositeAction, whose JSON merges all their keys. createViewAction always adds a click action,
 * then adds one more action for each widget kind the view matches, so one view can yield several.
 * createItemAction wraps a view action for the adapter view together with an item-click action
 * that carries position, id and reason.
 */
package com.b.analytics.event;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;
import com.welvotro.sdk.event.action.view.CheckableAction;
import com.welvotro.sdk.event.action.view.ClickAction;
import com.welvotro.sdk.event.action.view.ItemClickAction;
import com.welvotro.sdk.event.action.view.SeekAction;
import com.welvotro.sdk.event.action.view.TabAction;
import com.welvotro.sdk.event.action.view.TextAction;

public class ActionFactory {
    /**
     * The checks are independent ifs, not else-ifs, so a CheckBox, being both Checkable and a
     * TextView, gets click, checkable and text actions. Order matters because, when merged, later
     * actions overwrite earlier keys of the same name.
     */
    public static ActionRecord createViewAction(View v, ActionType type) {
        // always, click action applies for any view
        CompositeAction composite = new CompositeAction();

        composite.addAction(new ClickAction(v, type));

        if (v instanceof TabHost) {
            composite.addAction(new TabAction((TabHost) v, type));
        }
        if (v instanceof SeekBar) {
            composite.addAction(new SeekAction((SeekBar) v, type));
        }
        if (v instanceof Checkable) {
            composite.addAction(new CheckableAction((Checkable) v, type));
        }

        if (v instanceof TextView) {
            composite.addAction(new TextAction((TextView) v, type));
        }

        return composite;
    }

    public static ActionRecord createItemAction(AdapterView viewGroup, View v, int pos, long id, int reason, ActionType type) {
        CompositeAction action = new CompositeAction();
        // The nested composite flattens when serialized, and the item-click action, added last,
        // wins any key clash with the adapter view's keys.
        action.addAction(createViewAction(viewGroup, type));
        action.addAction(new ItemClickAction(viewGroup, pos, id, reason, type));
        return action;
    }
}
