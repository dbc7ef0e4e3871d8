package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

/**
 * Click handler that asks the playback service to resume playback.
 */
class ResumeClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    ResumeClickListener(PlayerPanelController arg1) {
        super();
        this.owner = arg1;
    }

    public void onClick(View arg2) {
        // Sends a resume_audio command intent through the service helper.
        MuzApplication.getInstance().getServiceHelper().resumeAudio();
    }
}
