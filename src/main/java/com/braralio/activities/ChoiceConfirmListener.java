package com.braralio.activities;

import android.view.View;

/**
 * Opens the dialog for creating a new playlist.
 */
class ChoiceConfirmListener implements View.OnClickListener {

    final PlayListChoiceActivity activity;

    ChoiceConfirmListener(PlayListChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNewPlaylistDialog();
    }
}
