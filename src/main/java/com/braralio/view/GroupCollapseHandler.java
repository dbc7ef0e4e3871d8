/*
 * Collapse listener installed by SelectableExpandableListView; its body does nothing, so
 * collapsing has no extra effect.
 */
package com.braralio.view;

import android.widget.ExpandableListView;

class GroupCollapseHandler implements ExpandableListView.OnGroupCollapseListener {
    final SelectableExpandableListView list;

    GroupCollapseHandler(SelectableExpandableListView list) {
        this.list = list;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
