/*
 * Records the media player's buffered percentage on the external play activity, but only once its
 * seek bar exists; earlier updates are dropped.
 */
package com.braralio.activities;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final  ExternalPlayActivity activity;

    BufferingListener(ExternalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (activity.seekBar!=null) {
            activity.bufferedPercent = percent;
        }
    }
}
