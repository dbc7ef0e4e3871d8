/*
 * Flags the player as failed on any MediaPlayer error. Returning false makes MediaPlayer go on to
 * call the completion listener.
 */
package com.braralio.services.background;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

	final MusicPlayer player;
	
	ErrorListener(MusicPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.failed = true;
		return false;
	}
}
