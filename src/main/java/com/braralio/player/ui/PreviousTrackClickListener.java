/*
 * Forwards each click to ServiceHelper.playPrevious, which starts BraraLioService with the
 * play_prev command intent.
 */
package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

class PreviousTrackClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    PreviousTrackClickListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        MuzApplication.getInstance().getServiceHelper().playPrevious();
    }
}
