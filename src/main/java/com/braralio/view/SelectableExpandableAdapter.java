/*
 * The contract the selectable list needs from its adapter: map between flat positions and (group,
 * child) pairs given the expansion state, mirror checked state, and report which children can be
 * checked.
 */
package com.braralio.view;

import android.util.Pair;
import android.widget.BaseExpandableListAdapter;

public abstract class SelectableExpandableAdapter extends BaseExpandableListAdapter {


    public abstract int getFlatPosition(int group, int child, GroupExpandChecker e);

    public abstract Pair getPairForPosition(int pos, GroupExpandChecker e);

    public abstract void setPositionChecked(int pos, boolean checked, GroupExpandChecker e);

    public abstract boolean isChildCheckable(int group, int child);
}
