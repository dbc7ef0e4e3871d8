/*
 * Seek bar handler that stops the owner's progress updates while the thumb is dragged, then turns
 * them back on and sends a seek for the released position.
 */
package com.braralio.player.ui;

import android.widget.SeekBar;

import com.braralio.MuzApplication;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerPanelController owner;

    SeekBarListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // the user may not seek past the buffered part
        if(fromUser && (progress > seekBar.getSecondaryProgress())) {
            // Example: a drag to 80 with 60 buffered snaps back to 60.
            seekBar.setProgress(seekBar.getSecondaryProgress());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.updatingProgress = false;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.updatingProgress = true;
        // Progress is multiplied by 1000 before seeking, so 42 is sent as 42000.
        MuzApplication.getInstance().getServiceHelper().seekAudio(seekBar.getProgress() * 1000);
    }
}
