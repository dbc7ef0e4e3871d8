/*
 * Once the media is prepared, starts playback and submits the activity's progress task to the
 * activity's executor.
 */
package com.braralio.activities;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {

    final ExternalPlayActivity activity ;

    PlayPreparedListener(ExternalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();

        activity.executor.execute(activity.progressTask);
    }
}
