package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

class PreviousTrackClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    PreviousTrackClickListener(PlayerPanelController arg1) {
        super();
        this.owner = arg1;
    }

    public void onClick(View arg1) {
        MuzApplication.getInstance().getServiceHelper().playPrevious();
    }
}
