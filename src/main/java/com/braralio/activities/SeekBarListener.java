/*
 * Links the seek bar to the external player. Touch can't move the thumb past the buffered
 * secondary progress, isPrepared is cleared while the thumb is dragged, and on release the player
 * seeks to the chosen second.
 */
package com.braralio.activities;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ExternalPlayActivity activity ;

    SeekBarListener(ExternalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromTouch) {
        if (fromTouch && (progress>seek.getSecondaryProgress())) {
            seek.setProgress(seek.getSecondaryProgress());

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
        activity.isPrepared = false;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        activity.isPrepared = true;
        if (activity.mediaPlayer != null) {
            // Progress is in seconds: for example, a progress of 42 becomes seekTo(42000) in
            // milliseconds.
            activity.mediaPlayer.seekTo(seek.getProgress()*1000);
        }

}
}
