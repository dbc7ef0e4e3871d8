/*
 * When a track ends, the player moves on to the next track. If the player is flagged failed, it
 * instead retries the current track two seconds later through DelayedResumeTask.
 */
package com.braralio.services.background;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlayer player;
	
	CompletionListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!player.failed) {
			player.playNext();
		} else {
			final Track tr = player.currentTrack;
			if (tr != null)
				player.handler.postDelayed(new DelayedResumeTask(this, tr), 2000);
		}
	}
}
