/*
 * Completion callback for the external player that takes no action when playback ends.
 */
package com.braralio.activities;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final ExternalPlayActivity activity ;

    PlayCompletionListener(ExternalPlayActivity activity) {
        this.activity = activity ;
    }



    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
