/*
 * Drives the multi-choice action mode of the audio list and turns the checked tracks into download
 * requests. Creating the mode sets its title and adds a check-all item with shortcut 'A'. It also
 * hooks the mode's close control to a listener that calls addSelectionToQueue. Each check change
 * refreshes the subtitle with the count. addSelectionToQueue resolves checked group and child
 * positions through the shared static adapter.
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

class AudioListSelectionCallback implements AbsListView.MultiChoiceModeListener {
    final AudioListFragment fragment;
    /**
     * The subtitle depends on the count. 0 clears it and 1 uses the singular string. Larger counts
     * prefix the number, so 3 gives "3 " plus the plural string.
     */
    private void updateSubtitle(ActionMode mode) {
        int checkedCount = fragment.resultsList.getCheckedItemCount();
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

    AudioListSelectionCallback(AudioListFragment owner) {
        fragment = owner;
    }

    final void addSelectionToQueue() {
        ArrayList checkedTracks = new ArrayList();
        // Each entry is a Pair of group and child position, used to look up the track in the
        // static currentAdapter.
        List checkedPositions = fragment.resultsList.getCheckedItemsPositions();
        for(Object position : checkedPositions) {
            Pair candidate = (Pair) position;
             Object audioTrack = AudioListFragment.currentAdapter.getChild((Integer) candidate.first, (Integer) candidate.second);
            if(audioTrack != null) {
                AudioTrack track = (AudioTrack) audioTrack;
                if (track != null) {
                    checkedTracks.add(track);
                }
            }
        }

        // With nothing checked, the method returns before any download request or refresh.
        if(checkedTracks.size() < 1) {
            return;
        }

        for(Object item : checkedTracks) {
            AudioTrack track = (AudioTrack) item;
            MuzApplication.getInstance().getServiceHelper().downloadTrack(track);
        }

        // The fragment mediator may be absent, in which case the refresh is skipped.
        if(MuzApplication.getInstance().getFragmentMediator() != null) {
            MuzApplication.getInstance().getFragmentMediator().refresh();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // 65 is the char code of 'A', the shortcut given to the check-all item. Other items do
        // nothing but are still reported as handled.
        if(menuItem.getNumericShortcut() == 65) {
            fragment.resultsList.setItemAllChecked(true);
        }

        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.setTitle(fragment.getString(R.string.cache_items));
        menu.add(fragment.getString(R.string.check_all)).setNumericShortcut('A').setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        this.updateSubtitle(actionMode);
        // The close hook receives a listener whose click requests downloads for the checked
        // tracks.
        AppUtils.hookActionModeClose(actionMode, new AudioListActionClickListener(this));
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
