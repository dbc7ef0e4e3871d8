/*
 * Expand listener installed by SelectableExpandableListView; onGroupExpand does nothing when a
 * group opens.
 */
package com.braralio.view;

import android.widget.ExpandableListView;

class GroupExpandHandler implements ExpandableListView.OnGroupExpandListener {
    final SelectableExpandableListView list;

    GroupExpandHandler(SelectableExpandableListView list) {
        this.list = list;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }
}
