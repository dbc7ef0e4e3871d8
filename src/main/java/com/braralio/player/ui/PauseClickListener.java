package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

/**
 * Click handler that asks the playback service to pause.
 */
class PauseClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    PauseClickListener(PlayerPanelController arg1) {
        super();
        this.owner = arg1;
    }

    public void onClick(View arg1) {
        // Sends a pause_audio command intent through the service helper.
        MuzApplication.getInstance().getServiceHelper().pauseAudio();
    }
}
