/*
 * Swaps in a new MediaPlayer for the service under service.lock and starts preparing the source
 * asynchronously. The old player has its listeners cleared before release, so none of its
 * callbacks stay attached, and the service's prepared flag is reset. MusicPlayer.registerListeners
 * wires the new player, and a data-source failure is signalled through service.failed.
 */
package com.braralio.services.background;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Releases the service's MediaPlayer, replaces it with a fresh one and starts preparing the given
 * source without blocking.
 */
class PlayerPrepareTask implements Runnable {

    final MusicPlayer service;
    private final String source;

    public PlayerPrepareTask(MusicPlayer service, String source) {
        this.service = service;
        this.source = source;
    }

    private void resetPlayer(MediaPlayer player) {

        player.setOnErrorListener(null);
        player.setOnCompletionListener(null);
        player.setOnBufferingUpdateListener(null);
        player.setOnPreparedListener(null);
        player.reset();
        player.release();

        service.prepared = false;

    }

    @Override
    public void run() {
        // Holding the lock makes the release, swap and setDataSource a single step for any code
        // that also synchronizes on service.lock.
        synchronized (service.lock) {
            if (service.mediaPlayer != null)
                resetPlayer(service.mediaPlayer);
            service.mediaPlayer = new MediaPlayer();
            MusicPlayer.registerListeners(service, service.mediaPlayer);
            try {
                service.mediaPlayer.setDataSource(source);
                service.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                service.failed = true;
            }
        }

    }

}
