/*
 * Handles child clicks for SelectableExpandableListView. In choice mode it toggles the child's
 * checked state at its flat position; otherwise it forwards to the caller's listener if one is
 * set.
 */
package com.braralio.view;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickHandler implements ExpandableListView.OnChildClickListener {
    final SelectableExpandableListView list;

    ChildClickHandler(SelectableExpandableListView list) {
        this.list = list;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean result = false;
        if (list.choiceMode) {
            int flatPos = list.adapter.getFlatPosition(groupPosition, childPosition, list.expandChecker);
            // Unchecking is always allowed, but checking only for children the adapter marks
            // checkable. parent is the owning list, so its setItemChecked override also updates
            // the adapter.
            if (parent.isItemChecked(flatPos))
                parent.setItemChecked(flatPos, false);
            else if (list.adapter.isChildCheckable(groupPosition, childPosition))
                parent.setItemChecked(flatPos, true);
        } else
            if (list.userChildClickListener != null)
                result = list.userChildClickListener.onChildClick(parent, v, groupPosition, childPosition, id);
        return result;
    }
}
