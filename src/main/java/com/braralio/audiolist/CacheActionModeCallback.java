/*
 * Drives the multi-select action mode of AudioListFragment2's list, used to pick tracks for
 * caching. onCreateActionMode sets the title, adds a check-all item and hands
 * AppUtils.hookActionModeClose a CacheCheckAllListener. Each check change refreshes the subtitle
 * count. queueCheckedItems turns the checked rows into download requests through the application's
 * service helper.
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

class CacheActionModeCallback implements AbsListView.MultiChoiceModeListener {
    CacheActionModeCallback(AudioListFragment2 fragment) {
        this.fragment = fragment;
    }

    final AudioListFragment2 fragment;

    /**
     * Looks up each checked (group, child) pair in the static audioAdapter and skips rows that
     * yield null. It queues one download per track found, then asks the fragment mediator, when
     * one exists, to refresh. If no track is found, it returns before any download or refresh.
     */
    final void queueCheckedItems() {
        List<Pair<Integer, Integer>> checkedPositions = fragment.listView.getCheckedItemsPositions();
        ArrayList<AudioTrack> audioList = new ArrayList<AudioTrack>();

        for (Pair<Integer, Integer> pair : checkedPositions) {
            Object child = AudioListFragment2.audioAdapter.getChild(pair.first, pair.second);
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
     * Zero checked rows clear the subtitle, and one row uses the singular string. Any larger count
     * is prefixed to the plural string, so 3 rows show "3 " followed by that text.
     */
    private void updateSubtitle(ActionMode mode) {
        int checkedCount = fragment.listView.getCheckedItemCount();
        switch (checkedCount) {
            case 0:
                mode.setSubtitle(null);
                break;
            case 1:
                mode.setSubtitle(fragment.getString(R.string.one_element_checked));
                break;
            default:
                mode.setSubtitle("" + checkedCount + " " + fragment.getString(R.string.elements_checked));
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
        // Only the item added in onCreateActionMode carries shortcut 'A'. Every other item is
        // still reported as handled.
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
        // The listener's click runs queueCheckedItems, so downloads are queued through this hook,
        // not through onActionItemClicked.
        AppUtils.hookActionModeClose(mode, new CacheCheckAllListener(this));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }
}
