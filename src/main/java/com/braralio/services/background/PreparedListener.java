/*
 * When MediaPlayer finishes preparing, flags the player as prepared, which unlocks seek, pause and
 * state saves, and starts playback at once.
 */
package com.braralio.services.background;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

	final MusicPlayer player;

	PreparedListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.prepared = true;
		mp.start();
	}
}
