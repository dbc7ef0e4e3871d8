/*
 * Answers expansion queries by asking the owning SelectableExpandableListView, so the adapter sees
 * the list's current state.
 */
package com.braralio.view;

class GroupExpandedChecker implements GroupExpandChecker {
    final SelectableExpandableListView list;

    GroupExpandedChecker(SelectableExpandableListView list) {
        this.list = list;
    }

    @Override
    public boolean isGroupExpanded(int group) {
        return list.isGroupExpanded(group);
    }
}
