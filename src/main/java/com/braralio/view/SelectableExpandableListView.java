/*
 * An ExpandableListView whose rows can be multi-selected through an action mode while a
 * SelectableExpandableAdapter is kept in sync with the checked state. The constructors install
 * internal handlers through super, and the overridden listener setters only store the caller's
 * listeners, which those handlers forward to. Check changes go to both the framework and the
 * adapter. Results are reported as pairs that the adapter maps from flat positions using the
 * expansion checker.
 */
package com.braralio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectableExpandableListView extends ExpandableListView {

    SelectableExpandableAdapter adapter;
    AbsListView.MultiChoiceModeListener userMultiChoiceListener;
    OnChildClickListener userChildClickListener;
    GroupExpandChecker expandChecker;
    /**
     * True while an accepted action mode is active. MultiChoiceHandler sets it, and
     * ChildClickHandler reads it to toggle checks instead of forwarding clicks.
     */
    boolean choiceMode;

    public SelectableExpandableListView(Context context) {
        super(context);
        this.choiceMode = false;
        this.expandChecker = new GroupExpandedChecker(this);
        registerListeners();
    }

    public SelectableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.choiceMode = false;
        this.expandChecker = new GroupExpandedChecker(this);
        registerListeners();
    }

    public SelectableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.choiceMode = false;
        this.expandChecker = new GroupExpandedChecker(this);
        registerListeners();
    }

    private void registerListeners() {
        // super is required, because this class's setter overrides only record the caller's
        // listener.
        super.setMultiChoiceModeListener(new MultiChoiceHandler(this));
        super.setOnChildClickListener(new ChildClickHandler(this));
        super.setOnGroupExpandListener(new GroupExpandHandler(this));
        super.setOnGroupCollapseListener(new GroupCollapseHandler(this));
    }

    private void setAdapterInternal(SelectableExpandableAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);

    }

    /**
     * Returns the adapter's (group, child) pairs, not ints. The sparse array can hold positions
     * whose value is false; those are skipped, along with positions the adapter maps to null.
     */
    public List getCheckedItemsPositions() {
        List result = new ArrayList();
        SparseBooleanArray positions = getCheckedItemPositions();
        for (int j = 0; j < positions.size(); j++) {
            int flatPos = positions.keyAt(j);
            final Pair objectInPosition = adapter.getPairForPosition(flatPos, expandChecker);
            if (objectInPosition != null && positions.get(flatPos))
                result.add(objectInPosition);

        }
        return result;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Any other adapter type throws, because the handlers need the flat-position methods.
        if (adapter instanceof SelectableExpandableAdapter)
            setAdapterInternal((SelectableExpandableAdapter) adapter);
        else if (adapter == null) {
            setAdapterInternal(null);
        } else
            throw new IllegalArgumentException("only setAdapter(SelectableExpandableAdapter adapter)");
    }

    /**
     * The plain ListAdapter overload accepts only null, which clears the adapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null)
            setAdapterInternal(null);
        else
            throw new IllegalArgumentException("only setAdapter(SelectableExpandableAdapter adapter)");
    }

    /**
     * Walks every flat row from 0 to getCount. For example, a row mapping to (2, 0) is set only if
     * isChildCheckable(2, 0) is true, and rows mapping to null are skipped.
     */
    public void setItemAllChecked(boolean checked) {
        final int count = super.getCount();
        int j = 0;
        while (j < count) {
            final Pair pairForPosition = adapter.getPairForPosition(j, expandChecker);
            if (pairForPosition != null) {
                if (adapter.isChildCheckable((Integer) pairForPosition.first, (Integer) pairForPosition.second))
                    setItemChecked(j, checked);
            }
            j++;
        }

    }

    @Override
    public void setItemChecked(int position, boolean value) {
        // When no child views are laid out the call is ignored, so neither the framework nor the
        // adapter records the change.
        if (getChildCount() <= 0) return;

        super.setItemChecked(position, value);
        adapter.setPositionChecked(position, value, expandChecker);

    }

    @Override
    public void setMultiChoiceModeListener(AbsListView.MultiChoiceModeListener listener) {
        this.userMultiChoiceListener = listener;
    }

    @Override
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.userChildClickListener = onChildClickListener;
    }

}
