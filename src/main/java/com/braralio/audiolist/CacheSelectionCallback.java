/*
 * Manages the multi-choice action mode of the search results list and requests downloads for the
 * checked tracks. Creating the mode titles it and adds a check-all item with shortcut 'A'. It also
 * gives the close hook a listener that calls addSelectionToQueue. Check changes refresh the
 * subtitle. Checked positions are resolved against SearchListFragment's static adapter, so that
 * adapter must be set while the mode is open.
 */
package com.braralio.audiolist;

import android.util.Pair;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.braralio.MuzApplication;
import com.braralio.R;
import com.app.model.AudioTrack;
import com.braralio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class CacheSelectionCallback implements AbsListView.MultiChoiceModeListener {
    final SearchListFragment fragment;
    /**
     * The subtitle is empty for 0 and uses the singular string for 1. For more, it is the count, a
     * space and the plural string, so 7 gives "7 " followed by that string.
     */
    private void updateSubtitle(ActionMode mode) {
        int checkedCount = fragment.listView.getCheckedItemCount();
        switch(checkedCount) {
            case 0: {
                mode.setSubtitle(null);
                break;
            }
            case 1: {
                mode.setSubtitle(fragment.getString(R.string.one_element_checked));
                break;
            }
            default: {
                mode.setSubtitle(checkedCount + " " + fragment.getString(R.string.elements_checked));
            }
        }
    }

    CacheSelectionCallback(SearchListFragment owner) {
        fragment = owner;
    }

    final void addSelectionToQueue() {
        // Entries are Pairs of group index and child index.
        List checkedPositions = fragment.listView.getCheckedItemsPositions();
        ArrayList checkedTracks = new ArrayList();
        for(Object check : checkedPositions) {
            AudioTrack track = null;
            Pair selectedItem = (Pair) check;
            // A null child is skipped rather than added.
            Object audioTrack = SearchListFragment.adapter.getChild((Integer) selectedItem.first, (Integer) selectedItem.second);
            if(audioTrack != null) {
                track = (AudioTrack) audioTrack;
                if(track != null) {
                    checkedTracks.add(track);
                }
            }
        }

        // An empty selection returns early, so no mediator refresh happens.
        if(checkedTracks.size() < 1) {
            return;
        }

        for(Object item : checkedTracks) {
            AudioTrack track = (AudioTrack) item;
            MuzApplication.getInstance().getServiceHelper().downloadTrack(track);
        }

        // The mediator refresh runs only when one is registered, after every download has been
        // requested.
        if(MuzApplication.getInstance().getFragmentMediator() != null) {
            MuzApplication.getInstance().getFragmentMediator().refresh();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // 65 equals 'A', matching the check-all item. Any click is reported as handled.
        if(menuItem.getNumericShortcut() == 65) {
            fragment.listView.setItemAllChecked(true);
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.setTitle(fragment.getString(R.string.cache_items));
        menu.add(fragment.getString(R.string.check_all)).setNumericShortcut('A').setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        this.updateSubtitle(actionMode);
        AppUtils.hookActionModeClose(actionMode, new CacheActionClickListener(this));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        this.updateSubtitle(actionMode);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }
}
