package com.braralio.player.ui;

import android.widget.SeekBar;

import com.braralio.MuzApplication;

/**
 * Seek bar listener; progress is in seconds and the buffered amount is the secondary progress.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerPanelController owner;

    SeekBarListener(PlayerPanelController arg1) {
        super();
        this.owner = arg1;
    }

    public void onProgressChanged(SeekBar arg2, int arg3, boolean arg4) {
        // the user may not seek past the buffered part
        if(arg4 && (arg3 > arg2.getSecondaryProgress())) {
            arg2.setProgress(arg2.getSecondaryProgress());
        }
    }

    public void onStartTrackingTouch(SeekBar arg2) {
        this.owner.seeking = false;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seeking = true;
        // Progress is multiplied by 1000 to get milliseconds, so 42 seconds becomes 42000.
        MuzApplication.getInstance().getServiceHelper().seekAudio(seekBar.getProgress() * 1000);
    }
}
