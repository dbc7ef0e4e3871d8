/*
 * Drives the multi-select action mode of GenreListFragment's list, used to choose genre tracks for
 * caching. Creating the mode sets the title, adds a check-all item with shortcut 'A', and hooks
 * the mode's close to a GenreCheckAllListener. Check changes update the subtitle.
 * queueCheckedItems sends each checked track to the service helper for download.
 */
package com.braralio.audiolist;

import android.util.Pair;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class GenreActionModeCallback implements AbsListView.MultiChoiceModeListener {
    GenreActionModeCallback(GenreListFragment fragment) {
        this.fragment = fragment;
    }

    final GenreListFragment fragment;

    /**
     * Resolves each checked (group, child) position through the static GenreListFragment.adapter
     * and drops null results. It requests a download for each remaining track, then refreshes the
     * fragment mediator if one is set. An empty selection returns early, with no downloads and no
     * refresh.
     */
    final void queueCheckedItems() {
        List<Pair<Integer, Integer>> checkedPositions = fragment.listView.getCheckedItemsPositions();
        ArrayList<AudioTrack> audioList = new ArrayList<AudioTrack>();

        for (Pair<Integer, Integer> pair : checkedPositions) {
            Object child = GenreListFragment.adapter.getChild(pair.first, pair.second);
            if (child == null)
                continue;
            AudioTrack audio = (AudioTrack) child;
            if (audio != null)
                audioList.add(audio);
        }

        if (audioList.size() < 1) return;
        ArrayList<AudioTrack> audios = audioList;

        for (AudioTrack t : audios)
            MuzApplication.getInstance().getServiceHelper().downloadTrack(t);

        if (MuzApplication.getInstance().getFragmentMediator() != null)
            MuzApplication.getInstance().getFragmentMediator().refresh();
    }

    /**
     * The subtitle follows the checked count. At 0 it is cleared, at 1 it is the singular string,
     * and at 4 it reads "4 " plus the plural string.
     */
    private void updateSubtitle(ActionMode mode) {
        int playIds = fragment.listView.getCheckedItemCount();
        switch (playIds) {
            case 0:
                mode.setSubtitle(null);
                break;
            case 1:
                mode.setSubtitle(fragment.getString(R.string.one_element_checked));
                break;
            default:
                mode.setSubtitle("" + playIds + " " + fragment.getString(R.string.elements_checked));
                break;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                          boolean checked) {
        updateSubtitle(mode);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Shortcut 'A' marks the check-all item created in onCreateActionMode. True is returned
        // for every item, matched or not.
        if ('A' == item.getNumericShortcut()) {
            fragment.listView.setItemAllChecked(true);
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(fragment.getString(R.string.cache_items));
        menu.add(fragment.getString(R.string.check_all)).setNumericShortcut('A').setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateSubtitle(mode);
        // Downloads start from this listener's click, which calls queueCheckedItems, not from the
        // menu handler above.
        AppUtils.hookActionModeClose(mode, new GenreCheckAllListener(this));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }
}
