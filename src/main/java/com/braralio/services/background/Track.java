/*
 * Holds one track's ids, texts, source path, cover path, duration and whether it plays from a
 * cached file. Both factories read the cursor's current row. They differ only in where the cached
 * flag comes from.
 */
package com.braralio.services.background;

import android.database.Cursor;
import android.text.TextUtils;

public class Track {
	public long trackId;
	public long ownerId;
	public String title;
	public String path;
	public String coverPath;
	public String artist;
	public boolean cached;
	public long duration;
	
	/**
	 * Expects aid, ownerid, title, path, artist, duration and cached columns. cached is true only
	 * when the stored value is 1.
	 */
	public static Track fromCursorCached(Cursor c) {
		Track track = new Track();
		track.trackId = c.getLong(c.getColumnIndex("aid"));
		track.ownerId = c.getLong(c.getColumnIndex("ownerid"));
		track.title = c.getString(c.getColumnIndex("title"));
		track.path = c.getString(c.getColumnIndex("path"));
		track.artist = c.getString(c.getColumnIndex("artist"));
		track.duration = c.getLong(c.getColumnIndex("duration"));
		track.cached = (c.getInt(c.getColumnIndex("cached")) == 1);
		return track;		
	}

	/**
	 * Reads the same columns except cached, which is always false. playTrack therefore checks the
	 * cached table for these tracks.
	 */
	public static Track fromCursor(Cursor c) {
		Track track = new Track();
		track.trackId = c.getLong(c.getColumnIndex("aid"));
		track.ownerId = c.getLong(c.getColumnIndex("ownerid"));
		track.title = c.getString(c.getColumnIndex("title"));
		track.path = c.getString(c.getColumnIndex("path"));
		track.artist = c.getString(c.getColumnIndex("artist"));
		track.duration = c.getLong(c.getColumnIndex("duration"));
		track.cached = false;
		return track;
	}
	
	/**
	 * Compares every field except coverPath; null texts equal only null. hashCode is not
	 * overridden.
	 */
	@Override
	public boolean equals(Object o) {
		Track t = null;
		if (o instanceof Track) {
			t = (Track)o;
			return trackId == t.trackId && ownerId == t.ownerId && cached == t.cached && duration == t.duration &&
					TextUtils.equals(path, t.path) && TextUtils.equals(title, t.title) && TextUtils.equals(artist, t.artist);
		}
		return false;
	}
}
