/*
 * Saves playback state, sleeps 500 ms, then requeues itself on workerExecutor. Its thread
 * therefore keeps saving about twice a second.
 */
package com.braralio.services.background;

class PositionUpdater implements Runnable {
	
	final MusicPlayer player;
	
	PositionUpdater(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.savePlaybackState();
		try { Thread.sleep(500); } catch (InterruptedException e) {	e.printStackTrace(); }
		player.workerExecutor.execute(player.positionUpdater);
	}
	
}
