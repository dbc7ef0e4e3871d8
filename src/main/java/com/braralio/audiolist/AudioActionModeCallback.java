/*
 * Drives the contextual action bar shown while rows of a CachedListFragment list are
 * multi-selected. onCreateActionMode adds four entries, each identified by a numeric shortcut
 * character, and onActionItemClicked dispatches on those characters: check all, remove, add to
 * playlist and share. Each action reads the list view's checked positions and maps them through
 * the fragment's list adapter to AudioItem objects. Removal hands the items to a DeleteTask on the
 * BackgroundExecutor, so the database and file work runs off the UI thread. The title is
 * recomputed when the mode is created and on each check-state change.
 */
package com.braralio.audiolist;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.braralio.R;
import com.braralio.util.AppUtils;
import com.braralio.executor.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AudioActionModeCallback implements AbsListView.MultiChoiceModeListener {

    /**
     * Every access to the list view, adapter, strings and activity goes through this fragment.
     */
    final CachedListFragment fragment;

    /**
     * Instantiates a new audio list selection callback.
     *
     * @param fragment the fragment
     */
    AudioActionModeCallback(CachedListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Delete checked.
     */
    private void deleteChecked() {
        // The resolver is taken here and passed to the DeleteTask, so the background task never
        // reaches back into the fragment.
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        List<AudioItem> items = new ArrayList<>();

        // The sparse array can keep positions that were checked and then unchecked, with a false
        // value. That is why each entry's value is tested, not just its key.
        SparseBooleanArray checked = fragment.getListView().getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            int key = checked.keyAt(i);
            boolean value = checked.get(key);
            if (value) {
                // The adapter returns null for a position at or past its count, and such positions
                // are skipped.
                AudioItem item = (AudioItem) fragment.getListAdapter().getItem(key);
                if (item != null)
                    items.add(item);
            }
        }

        // The delete runs asynchronously, so the caller's mode.finish() happens before the rows
        // and files are gone.
        BackgroundExecutor.getInstance().execute(new DeleteTask(this, items, resolver));
    }

    /**
     * Update selection title.
     *
     * @param mode the mode
     */
    private void updateTitle(android.view.ActionMode mode) {
        // Example: three checked rows give the title "3 " followed by the elements_checked string.
        // Zero rows clear the title.
        switch (fragment.getListView().getCheckedItemCount()) {
            case 0:
                mode.setSubtitle("");
                mode.setTitle(null);
                break;

            case 1:
                mode.setSubtitle("");
                mode.setTitle(
                        fragment.getString(R.string.one_element_checked));
                break;

            default:
                mode.setSubtitle("");
                mode.setTitle(fragment.getListView().getCheckedItemCount() + " "
                        + fragment.getString(R.string.elements_checked));
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AbsListView.MultiChoiceModeListener#onActionItemClicked
     * (android.view.ActionMode, android.view.MenuItem)
     */
    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        // These shortcut characters must match the ones set in onCreateActionMode. Check-all
        // leaves the mode open, and each setItemChecked call fires onItemCheckedStateChanged,
        // which refreshes the title.
        if (item.getNumericShortcut() == 'A') {

            for (int i = 0, n = fragment.getListView().getCount(); i < n; i++) {
                fragment.getListView().setItemChecked(i, true);
            }
        }
        if (item.getNumericShortcut() == 'R') {
            deleteChecked();
            // The checked rows are collected inside deleteChecked before the mode is finished.
            // Finishing a modal choice mode clears the checked positions.
            mode.finish();
        }

        if (item.getNumericShortcut() == 'P') {
            // Collects the cursor's _id row ids (AudioItem.rowId), not the audio ids, for the
            // playlist chooser.
            ArrayList<Integer> items = new ArrayList<Integer>();

            SparseBooleanArray checked = fragment.getListView().getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                int key = checked.keyAt(i);
                boolean value = checked.get(key);
                if (value) {

                    AudioItem audioItem = (AudioItem) fragment.getListAdapter().getItem(key);
                    if (audioItem != null) {
                        if (item != null)
                            items.add(audioItem.rowId);
                    }
                }
            }

            // Called even when no rows are checked, in which case the list is empty.
            fragment.openPlaylistChoice(items);
            mode.finish();

        }

        if (item.getNumericShortcut() == 'S') {
            List<AudioItem> items = new ArrayList<AudioItem>();

            SparseBooleanArray checked = fragment.getListView().getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                int key = checked.keyAt(i);
                boolean value = checked.get(key);
                if (value) {

                    AudioItem audioItem = (AudioItem) fragment.getListAdapter().getItem(key);
                    if (audioItem != null) {
                        if (item != null)
                            items.add(audioItem);
                    }
                }
            }

            // Each item's local file path becomes a file Uri for the share intent.
            ArrayList<Uri> uris = new ArrayList<>();
            for (AudioItem itemF : items) {
                uris.add(Uri.fromFile(new File(itemF.path)));
            }

            // The chooser opens only when there is at least one Uri; the mode is finished either
            // way.
            if (uris.size() > 0) {
                Intent shareIntent = AppUtils.createShareIntent(uris);
                fragment.startActivity(
                        Intent.createChooser(shareIntent, fragment.getActivity().getString(
                                R.string.share_audio)));
            }
            mode.finish();
        }

        // Returns true for every click, whether or not the shortcut matched an action.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.MultiChoiceModeListener#onCreateActionMode(android.view.ActionMode, android.view.Menu)
     */
    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        menu.add("PlayList").setNumericShortcut('P').setIcon(R.drawable.playlisticon).setShowAsAction(MenuItem
                .SHOW_AS_ACTION_ALWAYS);
        menu.add("Share").setNumericShortcut('S').setIcon(R.drawable.ic_action_share).setShowAsAction(MenuItem
                .SHOW_AS_ACTION_ALWAYS);
        menu.add("Remove").setNumericShortcut('R').setIcon(R.drawable.ic_action_delete).setShowAsAction(MenuItem
                .SHOW_AS_ACTION_ALWAYS);
        menu.add(fragment.getString(R.string.check_all)).setNumericShortcut('A').setShowAsAction(MenuItem
                .SHOW_AS_ACTION_ALWAYS);

        // Sets the title for the selection that started the mode, usually one row.
        updateTitle(mode);

        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.MultiChoiceModeListener#onDestroyActionMode(android.view.ActionMode)
     */
    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AbsListView.MultiChoiceModeListener#onItemCheckedStateChanged(android.view.ActionMode, int, long, boolean)
     */
    @Override
    public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id,
                                          boolean checked) {
        updateTitle(mode);
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.MultiChoiceModeListener#onPrepareActionMode(android.view.ActionMode, android.view.Menu)
     */
    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        return true;
    }

}
