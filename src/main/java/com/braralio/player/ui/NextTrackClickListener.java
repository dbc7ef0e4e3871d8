/*
 * Forwards each click to ServiceHelper.playNext, which starts BraraLioService with the play_next
 * command intent.
 */
package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

class NextTrackClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    NextTrackClickListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        MuzApplication.getInstance().getServiceHelper().playNext();
    }
}
