/*
 * Loads the cover through CoverCache for the title and artist the player holds when this runs,
 * reporting to the player's cover callback under the track id cast to int.
 */
package com.braralio.services.background;

import com.braralio.cover.cache.CoverCache;

class CacheTrackTask implements Runnable {

	final MusicPlayer player;
	final Track track;

	CacheTrackTask(MusicPlayer player, Track track) {
		this.player = player;
		this.track = track;
	}

	@Override
	public void run() {
		CoverCache.getInstance().load(player.currentTitle, player.currentArtist,
				player.coverCallback, (int)track.trackId, false);
	}
}
