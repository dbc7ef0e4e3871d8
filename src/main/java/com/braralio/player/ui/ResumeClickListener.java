/*
 * Forwards each click to ServiceHelper.resumeAudio, which starts BraraLioService with the
 * resume_audio command intent.
 */
package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

class ResumeClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    ResumeClickListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        MuzApplication.getInstance().getServiceHelper().resumeAudio();
    }
}
