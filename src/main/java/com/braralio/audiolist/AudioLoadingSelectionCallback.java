/*
 * Runs the removal action mode of the download queue. Creating the mode sets its title and adds a
 * check-all item. It also hooks the mode's close control to a listener that calls
 * removeSelectedItems. Every check change recomputes the subtitle from the list's checked count.
 * removeSelectedItems maps checked rows to aids and hands the deletion to the background executor.
 */
package com.braralio.audiolist;

import android.content.ContentResolver;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.braralio.R;
import com.braralio.executor.BackgroundExecutor;
import com.braralio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class AudioLoadingSelectionCallback implements AbsListView.MultiChoiceModeListener {

    final AudioLoadingFragment fragment;
    /**
     * 0 clears the subtitle and 1 shows the singular text. Larger counts prefix the number, so 4
     * gives "4 " before the plural text.
     */
    private void updateSubtitle(ActionMode mode) {
        int checked = fragment.queueList.getCheckedItemCount();
        switch(checked) {
            case 0: {
                mode.setSubtitle(null);
                break;
            }
            case 1: {
                mode.setSubtitle(fragment.getString(R.string.one_element_checked));
                break;
            }
            default: {
                mode.setSubtitle(checked + " " + fragment.getString(R.string.elements_checked));
            }
        }
    }

    AudioLoadingSelectionCallback(AudioLoadingFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // 65 is 'A', the check-all shortcut. Each setItemChecked call also fires
        // onItemCheckedStateChanged, so the subtitle updates row by row.
        if(menuItem.getNumericShortcut() == 65) {
            int count = fragment.queueList.getCount();
            for (int pos = 0; pos < count; ++pos) {
                fragment.queueList.setItemChecked(pos, true);
            }
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.setTitle(fragment.getString(R.string.remove_items));
        menu.add(fragment.getString(R.string.check_all)).setNumericShortcut('A').setShowAsAction(2);
        this.updateSubtitle(actionMode);
        AppUtils.hookActionModeClose(actionMode, new AudioLoadingClickListener(this));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        updateSubtitle(actionMode);

    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    final void removeSelectedItems() {
        // The resolver is fetched on the calling thread, while the activity is attached, and
        // passed to the runnable.
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        List aids = new ArrayList();
        // The array can hold keys whose value is false, so each value is checked before use.
        SparseBooleanArray array = fragment.queueList.getCheckedItemPositions();
        for (int pos = 0; pos < array.size(); ++pos) {
            int key = array.keyAt(pos);
            boolean isChecked = array.get(key);
            if (isChecked) {
                // The adapter's getItem must return the row's aid as a Long for this cast to
                // succeed.
                Long aid = ((Long) fragment.queueList.getAdapter().getItem(key));
                if (aid != null) {
                    aids.add(aid);
                }
            }
        }
        BackgroundExecutor.getInstance().execute(new AudioLoadingRemoveRunnable(this, aids, resolver));
    }

}
