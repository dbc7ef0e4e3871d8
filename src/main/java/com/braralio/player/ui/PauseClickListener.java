/*
 * Forwards each click to ServiceHelper.pauseAudio, which starts BraraLioService with the
 * pause_audio command intent.
 */
package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

class PauseClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    PauseClickListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        MuzApplication.getInstance().getServiceHelper().pauseAudio();
    }
}
