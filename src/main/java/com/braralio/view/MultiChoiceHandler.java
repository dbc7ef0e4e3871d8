/*
 * Wraps the caller's multi-choice listener for SelectableExpandableListView and keeps the list's
 * choiceMode flag in step with the action mode. Each callback forwards when a caller listener is
 * set; otherwise it returns false or does nothing.
 */
package com.braralio.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

class MultiChoiceHandler implements AbsListView.MultiChoiceModeListener {
    final SelectableExpandableListView list;

    MultiChoiceHandler(SelectableExpandableListView list) {
        this.list = list;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result = false;
        if (list.userMultiChoiceListener != null)
            result = list.userMultiChoiceListener.onActionItemClicked(mode, item);
        return result;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        boolean result = false;
        if (list.userMultiChoiceListener != null)
            result = list.userMultiChoiceListener.onCreateActionMode(mode, menu);
        // choiceMode follows whether the action mode was accepted. With no caller listener it
        // stays false, so ChildClickHandler keeps forwarding normal clicks.
        list.choiceMode = result;

        return result;

    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (list.userMultiChoiceListener != null) {
            list.userMultiChoiceListener.onDestroyActionMode(mode);
            // The flag is reset here only when a caller listener exists; without one,
            // onCreateActionMode already left it false.
            list.choiceMode = false;
        }
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (list.userMultiChoiceListener != null) {
            list.userMultiChoiceListener.onItemCheckedStateChanged(mode, position, id, checked);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        boolean result = false;
        if (list.userMultiChoiceListener != null)
            result = list.userMultiChoiceListener.onPrepareActionMode(mode, menu);

        return result;
    }
}
