/*
 * Replays a track with force only if the player is still failed and the same Track object is still
 * current. If the track changed during the delay, the retry is dropped.
 */
package com.braralio.services.background;

class DelayedResumeTask implements Runnable {
	
	final Track track;
	final CompletionListener completionListener;
	
	DelayedResumeTask(CompletionListener completionListener, Track track) {
		this.completionListener = completionListener;
		this.track = track;
	}
	
	@Override
	public void run() {
		boolean failed = completionListener.player.failed;
		if (failed && track == completionListener.player.currentTrack)
			completionListener.player.playTrack(track, true);
	}
}
