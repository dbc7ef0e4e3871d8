/*
 * Loads the playlist picked in CachedListFragment's action-bar spinner.
 */
package com.braralio.audiolist;

import android.app.ActionBar;
import android.widget.CursorAdapter;

import com.braralio.adapter.SpinnerItem;

class PlaylistNavigationListener implements ActionBar.OnNavigationListener {
	final CursorAdapter adapter;
	final CachedListFragment fragment;

	PlaylistNavigationListener(CachedListFragment chartFragment, CursorAdapter cursorAdapter) {
		fragment = chartFragment;
		adapter = cursorAdapter;
	}

	@Override
	public boolean onNavigationItemSelected(int i, long l) {
		// Skips the first callback after setupNavigation. For each later pick it saves the
		// position, loads the SpinnerItem's playlist id and saves that id, so a recreated fragment
		// reopens the same playlist.
		if (fragment.navigationReady) {
			CachedListFragment.selectedNavIndex = i;
			SpinnerItem cs = (SpinnerItem) adapter.getItem(i);
			fragment.loadPlaylist(cs.id);
			CachedListFragment.selectedPlaylistId = cs.id;
		}
		fragment.navigationReady = true;
		return true;
	}
}
