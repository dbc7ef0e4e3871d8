/*
 * Writes a newly loaded cover path into the player progress row, but only for the track now
 * playing. Load errors are ignored.
 */
package com.braralio.services.background;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.braralio.DB.contracts.PlayerTable;
import com.braralio.cover.CoverListener;

class CoverSyncListener implements CoverListener {
	
	final MusicPlayer player;
	
	CoverSyncListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onError(final String message) {
		
	}

	@Override
	public void onLoaded(final String path, int id) {
		if (path == null)
			return;
		if (player.currentTrack == null)
			return;
		// Skips a path the current track already holds and any cover for a different track id, so
		// a late result for an earlier track cannot overwrite the row.
		if (path.equals(player.currentTrack.coverPath) || id != player.currentTrack.trackId)
			return;
		ContentResolver resolver = player.context.getContentResolver();	
		ContentValues values = new ContentValues();
		values.put("coverpath", path);
		resolver.update(PlayerTable.playerProgressUri, values, null, null);
	}
}
