/*
 * Finds the neighbouring playlist track for next and previous, rereading the repeat and shuffle
 * flags from the player progress row on every call. Each step first asks the playlist provider for
 * the row after or before the current track's id and owner. If that query comes back empty and
 * repeat is on, it wraps to the first or last row, ordered by playorder under shuffle and by _id
 * otherwise. A null current track, or no neighbour with repeat off, yields null.
 */
package com.braralio.services.background;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.braralio.DB.contracts.PlayerTable;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.util.CursorUtils;

public class PlaylistNavigator { 

	private final Context context; 

	public PlaylistNavigator(Context context) {
		this.context = context;
	}

	public Track nextTrack(Track currentTrack) {
		Track result = null;
		boolean repeatActive = isRepeatActive();
		boolean shuffleActive = isShuffleActive();
		if (currentTrack != null) {
			ContentResolver resolver = context.getContentResolver();
			// The provider receives the shuffle state as the selection text, the current id and
			// owner as arguments, and the direction as the sort-order argument.
			String selection = shuffleActive ? "true" : null;
			String[] selectionArgs = new String[] {String.valueOf(currentTrack.trackId), String.valueOf(currentTrack.ownerId)};
			Cursor c  = resolver.query(PlaylistTable.playlistUri, null, selection, selectionArgs, ">");
			if (!CursorUtils.isEmpty(c)) {
				result = Track.fromCursor(c);
				CursorUtils.closeCursor(c);
			} else {
				// For example, at the last row with repeat on and shuffle off, the wrap query
				// sorted by _id returns the first track. With repeat off, the result stays null.
				if (repeatActive) {
					if (shuffleActive) {
						Cursor wrapped = resolver.query(PlaylistTable.playlistUri, null, null, null, "playorder");
						if (!CursorUtils.isEmpty(wrapped)) {
							// The Track is copied out of the cursor's current row.
							result = Track.fromCursor(wrapped);
						}
						CursorUtils.closeCursor(wrapped);
					} else {
						Cursor wrapped = resolver.query(PlaylistTable.playlistUri, null, null, null, "_id");
						if (!CursorUtils.isEmpty(wrapped)) {
							result = Track.fromCursor(wrapped);
						}
						CursorUtils.closeCursor(wrapped);
					}
				}
				CursorUtils.closeCursor(c);
			}
		}
		return result;
	}

	/**
	 * True only when the progress row exists and its repeatactive value is 1; a missing row counts
	 * as off.
	 */
	public boolean isRepeatActive() {
		ContentResolver resolver = context.getApplicationContext().getContentResolver();
		String[] projection = new String[] {"repeatactive"};
		Cursor cursor = resolver.query(PlayerTable.playerProgressUri, projection, null, null, null);
		boolean active = !CursorUtils.isEmpty(cursor) && cursor.getInt(cursor.getColumnIndex("repeatactive")) == 1;
		CursorUtils.closeCursor(cursor);
		return active;
	}


	public Track previousTrack(Track currentTrack) {
		Track result = null;
		boolean repeatActive = isRepeatActive();
		boolean shuffleActive = isShuffleActive();		
		if (currentTrack != null) {
			ContentResolver resolver = context.getContentResolver();
			String selection = shuffleActive ? "true" : null;
			String[] selectionArgs = new String[] {String.valueOf(currentTrack.trackId), String.valueOf(currentTrack.ownerId)};
			Cursor c  = resolver.query(PlaylistTable.playlistUri, null, selection, selectionArgs, "<");
			if (!CursorUtils.isEmpty(c)) {
				result = Track.fromCursor(c);
				CursorUtils.closeCursor(c);
			} else {
				if (repeatActive) {
					if (shuffleActive) {
						// DESC orders put the last track first, so previous wraps from the start
						// of the list to its end.
						Cursor wrapped = resolver.query(PlaylistTable.playlistUri, null, null, null, "playorder DESC");
						if (!CursorUtils.isEmpty(wrapped)) {
							result = Track.fromCursor(wrapped);
						}
						CursorUtils.closeCursor(wrapped);
					} else {
						Cursor wrapped = resolver.query(PlaylistTable.playlistUri, null, null, null, "_id DESC");
						if (!CursorUtils.isEmpty(wrapped)) {
							result = Track.fromCursor(wrapped);
						}
						CursorUtils.closeCursor(wrapped);
					}
				}
				CursorUtils.closeCursor(c);
			}
		}
		return result;
	}

	public boolean isShuffleActive() {
		ContentResolver resolver = context.getApplicationContext().getContentResolver();
		String projection[] = new String[] {"shuffleactive"};
		Cursor cursor = resolver.query(PlayerTable.playerProgressUri, projection, null, null, null);
		boolean active = !CursorUtils.isEmpty(cursor) && cursor.getInt(cursor.getColumnIndex("shuffleactive")) == 1;
		CursorUtils.closeCursor(cursor);
		return active;
	}
}
