/*
 * Error callback that returns false, marking the error unhandled, so MediaPlayer goes on to call
 * its completion listener.
 */
package com.braralio.activities;

import android.media.MediaPlayer;

class  PlayErrorListener implements  MediaPlayer.OnErrorListener {

    final ExternalPlayActivity activity ;

    PlayErrorListener(ExternalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        return false;
    }
}
